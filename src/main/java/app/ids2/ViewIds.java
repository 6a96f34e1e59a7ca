package app.ids2;

/** Resource ids under the names the code reads, pointing at R. */
public final class ViewIds {
    public static int errorMessageText = com.zalvario.elmeno.student.R.id.errorMessageText;
    public static int messageText = com.zalvario.elmeno.student.R.id.messageText;
    public static int undoButton = com.zalvario.elmeno.student.R.id.undoButton;
}
