package app.res;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    public static int row_class_schedule_item = com.zalvario.elmeno.student.R.layout.row_class_schedule_item;
    public static int row_quiz_item = com.zalvario.elmeno.student.R.layout.row_quiz_item;
}
