package studentlayouts;

/** Resource ids under the names the code reads, pointing at R. */
public final class LayoutIds {
    /** The disciplinary remarks screen binds ActivityAssignmentsBinding, so it uses that layout. */
    public static int activityDisciplinaryRemarks = com.zalvario.elmeno.student.R.layout.activity_assignments;
}
