package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class IdResources {
    public static int actionIcon = com.zalvario.elmeno.student.R.id.actionIcon;
    public static int notificationIcon = com.zalvario.elmeno.student.R.id.notificationIcon;
}
