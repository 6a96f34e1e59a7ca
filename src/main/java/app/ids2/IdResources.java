package app.ids2;

/** Resource ids under the names the code reads, pointing at R (the push notification's small and action icons). */
public final class IdResources {
    public static int actionIcon = com.zalvario.elmeno.student.R.drawable.ic_stat_action;
    public static int notificationIcon = com.zalvario.elmeno.student.R.drawable.ic_stat_notification;
}
