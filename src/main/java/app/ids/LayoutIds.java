/*
 * Holds mutable static int fields in two sets: seventy-three fields assigned from literals in a
 * static block, and forty-two fields copied from the layout holder of the external R class. Both
 * sets are filled once, in source order, when the class is first actively used, so the literal
 * block completes before the first copy runs. No field is final, so other code can reassign any of
 * them. For the same reason they cannot appear where Java demands a constant expression, such as
 * switch case labels.
 */
package app.ids;

/**
 * No constructor is declared, so Java supplies a public one. Instances carry nothing, because
 * every field is static.
 */
public final class LayoutIds {
    /**
     * layoutA through layoutZ receive literals that rise strictly with the letter, from 2131558518
     * for layoutA to 2131558620 for layoutZ. The gaps are uneven; the widest is 29, between
     * layoutK and layoutL.
     */
    public static int layoutA;
    public static int layoutB;
    public static int layoutC;
    public static int layoutD;
    public static int layoutE;
    public static int layoutF;
    public static int layoutG;
    public static int layoutH;
    public static int layoutI;
    public static int layoutJ;
    public static int layoutK;
    public static int layoutL;
    public static int layoutM;
    public static int layoutN;
    public static int layoutO;
    public static int layoutP;
    public static int layoutQ;
    public static int layoutR;
    public static int layoutS;
    public static int layoutT;
    public static int layoutU;
    public static int layoutV;
    public static int layoutW;
    public static int layoutX;
    public static int layoutY;
    public static int layoutZ;

    /**
     * The lowercase-suffixed fields come in two kinds. The plain ones run A to Z, while the
     * 0-suffixed ones stop at U, so layoutLowerV through layoutLowerZ have no 0 partner.
     */
    public static int layoutLowerA;
    public static int layoutLowerA0;
    public static int layoutLowerB;
    public static int layoutLowerB0;
    public static int layoutLowerC;
    public static int layoutLowerC0;
    public static int layoutLowerD;
    public static int layoutLowerD0;
    public static int layoutLowerE;
    public static int layoutLowerE0;
    public static int layoutLowerF;
    public static int layoutLowerF0;
    public static int layoutLowerG;
    public static int layoutLowerG0;
    public static int layoutLowerH;
    public static int layoutLowerH0;
    public static int layoutLowerI;
    public static int layoutLowerI0;
    public static int layoutLowerJ;
    public static int layoutLowerJ0;
    public static int layoutLowerK;
    public static int layoutLowerK0;
    public static int layoutLowerL;
    public static int layoutLowerL0;
    public static int layoutLowerM;
    public static int layoutLowerM0;
    public static int layoutLowerN;
    public static int layoutLowerN0;
    public static int layoutLowerO;
    public static int layoutLowerO0;
    public static int layoutLowerP;
    public static int layoutLowerP0;
    public static int layoutLowerQ;
    public static int layoutLowerQ0;
    public static int layoutLowerR;
    public static int layoutLowerR0;
    public static int layoutLowerS;
    public static int layoutLowerS0;
    public static int layoutLowerT;
    public static int layoutLowerT0;
    public static int layoutLowerU;
    public static int layoutLowerU0;
    public static int layoutLowerV;
    public static int layoutLowerW;
    public static int layoutLowerX;
    public static int layoutLowerY;
    public static int layoutLowerZ;

    static {
        // Before this block runs every field reads 0. A field added to the declarations above but
        // not assigned here would stay 0 permanently.
        LayoutIds.layoutA = 2131558518;
        LayoutIds.layoutB = 2131558519;

        // layoutC to layoutD skips from 2131558520 to 2131558523, so the literals are not
        // contiguous. No field can be computed from another by adding a fixed offset.
        LayoutIds.layoutC = 2131558520;
        LayoutIds.layoutD = 2131558523;
        LayoutIds.layoutE = 2131558524;
        LayoutIds.layoutF = 2131558525;

        LayoutIds.layoutG = 2131558526;
        LayoutIds.layoutH = 2131558527;

        LayoutIds.layoutI = 2131558529;
        LayoutIds.layoutJ = 2131558530;
        LayoutIds.layoutK = 2131558531;

        LayoutIds.layoutL = 2131558560;
        // layoutM to layoutN steps by 26, from 2131558564 to 2131558590, the second widest gap in
        // the uppercase run.
        LayoutIds.layoutM = 2131558564;
        LayoutIds.layoutN = 2131558590;
        LayoutIds.layoutO = 2131558591;

        LayoutIds.layoutP = 2131558594;
        LayoutIds.layoutQ = 2131558595;
        LayoutIds.layoutR = 2131558596;
        LayoutIds.layoutS = 2131558597;

        LayoutIds.layoutT = 2131558601;
        LayoutIds.layoutU = 2131558602;
        LayoutIds.layoutV = 2131558604;
        LayoutIds.layoutW = 2131558605;

        LayoutIds.layoutX = 2131558606;
        LayoutIds.layoutY = 2131558619;
        // layoutZ at 2131558620 is the largest uppercase value. It still lies below the smallest
        // 0-suffixed value, layoutLowerA0 at 2131558624.
        LayoutIds.layoutZ = 2131558620;

        // Plain and 0-suffixed lowercase fields are assigned in alternating pairs; the order
        // inside this block does not matter, because no statement reads another field. All plain
        // lowercase values, 2131558439 to 2131558515, fall below layoutA. All 0-suffixed values,
        // 2131558624 to 2131558836, lie above layoutZ, so every literal in the class is distinct.
        LayoutIds.layoutLowerA = 2131558439;
        LayoutIds.layoutLowerA0 = 2131558624;
        LayoutIds.layoutLowerB = 2131558440;
        LayoutIds.layoutLowerB0 = 2131558625;
        LayoutIds.layoutLowerC = 2131558441;
        LayoutIds.layoutLowerC0 = 2131558628;
        LayoutIds.layoutLowerD = 2131558443;
        LayoutIds.layoutLowerD0 = 2131558650;
        LayoutIds.layoutLowerE = 2131558445;
        LayoutIds.layoutLowerE0 = 2131558701;
        LayoutIds.layoutLowerF = 2131558449;
        LayoutIds.layoutLowerF0 = 2131558705;
        LayoutIds.layoutLowerG = 2131558453;
        LayoutIds.layoutLowerG0 = 2131558706;
        LayoutIds.layoutLowerH = 2131558454;
        LayoutIds.layoutLowerH0 = 2131558708;
        LayoutIds.layoutLowerI = 2131558455;
        LayoutIds.layoutLowerI0 = 2131558709;
        LayoutIds.layoutLowerJ = 2131558460;
        LayoutIds.layoutLowerJ0 = 2131558714;
        LayoutIds.layoutLowerK = 2131558462;
        LayoutIds.layoutLowerK0 = 2131558715;
        LayoutIds.layoutLowerL = 2131558470;
        LayoutIds.layoutLowerL0 = 2131558719;
        LayoutIds.layoutLowerM = 2131558471;
        // layoutLowerM0 jumps 90 from layoutLowerL0, from 2131558719 to 2131558809. This is the
        // largest step among the 0-suffixed values.
        LayoutIds.layoutLowerM0 = 2131558809;
        LayoutIds.layoutLowerN = 2131558472;
        LayoutIds.layoutLowerN0 = 2131558828;
        LayoutIds.layoutLowerO = 2131558473;
        LayoutIds.layoutLowerO0 = 2131558829;
        LayoutIds.layoutLowerP = 2131558474;
        LayoutIds.layoutLowerP0 = 2131558830;
        LayoutIds.layoutLowerQ = 2131558475;
        LayoutIds.layoutLowerQ0 = 2131558831;
        LayoutIds.layoutLowerR = 2131558479;
        LayoutIds.layoutLowerR0 = 2131558832;
        LayoutIds.layoutLowerS = 2131558486;
        LayoutIds.layoutLowerS0 = 2131558833;
        LayoutIds.layoutLowerT = 2131558491;
        LayoutIds.layoutLowerT0 = 2131558835;
        LayoutIds.layoutLowerU = 2131558492;
        LayoutIds.layoutLowerU0 = 2131558836;
        LayoutIds.layoutLowerV = 2131558493;
        // layoutLowerW through layoutLowerZ resume after an 18-step gap, from layoutLowerV at
        // 2131558493 to layoutLowerW at 2131558511. They have no 0-suffixed partners.
        LayoutIds.layoutLowerW = 2131558511;
        LayoutIds.layoutLowerX = 2131558512;
        LayoutIds.layoutLowerY = 2131558513;
        LayoutIds.layoutLowerZ = 2131558515;
    }
    /**
     * Each initializer below reads the named field of R's layout holder at class initialization,
     * after the static block above, so these fields are set last. The list follows character-code
     * order of the Java names. That puts FILE_VIEWER and NEW_CHAT before the lowercase names, and
     * activityLineGraph before activity_revamp_activity.
     */
    public static int FILE_VIEWER = com.zalvario.elmeno.student.R.layout.file_viewer;
    public static int NEW_CHAT = com.zalvario.elmeno.student.R.layout.new_chat;
    public static int activityCourses = com.zalvario.elmeno.student.R.layout.activity_courses;
    public static int activityLayout = com.zalvario.elmeno.student.R.layout.activity_layout;
    public static int activityLineGraph = com.zalvario.elmeno.student.R.layout.activity_line_graph;
    public static int activity_revamp_activity = com.zalvario.elmeno.student.R.layout.activity_revamp_activity;
    public static int bottomNavFragment = com.zalvario.elmeno.student.R.layout.bottom_nav_fragment;
    public static int bottomNavLoading = com.zalvario.elmeno.student.R.layout.bottom_nav_loading;
    public static int chatFragment = com.zalvario.elmeno.student.R.layout.chat_fragment;
    public static int chatScreen = com.zalvario.elmeno.student.R.layout.chat_screen;
    public static int clo_item = com.zalvario.elmeno.student.R.layout.clo_item;
    /**
     * This composeHost reads the layout holder, while ViewIds.composeHost reads the id holder. The
     * two share a name but not a source.
     */
    public static int composeHost = com.zalvario.elmeno.student.R.layout.compose_host;
    public static int composeScreen = com.zalvario.elmeno.student.R.layout.compose_screen;
    public static int courseListItem = com.zalvario.elmeno.student.R.layout.course_list_item;
    public static int dormeViaFilterBottomSheetDialog = com.zalvario.elmeno.student.R.layout.dorme_via_filter_bottom_sheet_dialog;
    public static int emptyViewItem = com.zalvario.elmeno.student.R.layout.empty_view_item;
    public static int fragment_activities = com.zalvario.elmeno.student.R.layout.fragment_activities;
    public static int fragment_document_in_schedule = com.zalvario.elmeno.student.R.layout.fragment_document_in_schedule;
    public static int frameText = com.zalvario.elmeno.student.R.layout.frame_text;
    public static int graphBottomDialog = com.zalvario.elmeno.student.R.layout.graph_bottom_dialog;
    public static int groupChatInfo = com.zalvario.elmeno.student.R.layout.group_chat_info;
    public static int homeNav = com.zalvario.elmeno.student.R.layout.home_nav;
    public static int itemYetToRate = com.zalvario.elmeno.student.R.layout.item_yet_to_rate;
    public static int item_learning_outcome = com.zalvario.elmeno.student.R.layout.item_learning_outcome;
    public static int layout_items_session_lo = com.zalvario.elmeno.student.R.layout.layout_items_session_lo;
    public static int listScreen = com.zalvario.elmeno.student.R.layout.list_screen;
    public static int memberItem = com.zalvario.elmeno.student.R.layout.member_item;
    public static int merge_session_list_item = com.zalvario.elmeno.student.R.layout.merge_session_list_item;
    public static int messageInputView = com.zalvario.elmeno.student.R.layout.message_input_view;
    public static int option_view_item = com.zalvario.elmeno.student.R.layout.option_view_item;
    public static int plo_domain_list_item = com.zalvario.elmeno.student.R.layout.plo_domain_list_item;
    public static int plo_item_list_item = com.zalvario.elmeno.student.R.layout.plo_item_list_item;
    public static int quizFragment = com.zalvario.elmeno.student.R.layout.quiz_fragment;
    public static int quizOptionListItem = com.zalvario.elmeno.student.R.layout.quiz_option_list_item;
    public static int quizQuestionListItem = com.zalvario.elmeno.student.R.layout.quiz_question_list_item;
    public static int tab_layout = com.zalvario.elmeno.student.R.layout.tab_layout;
    public static int tabbedList = com.zalvario.elmeno.student.R.layout.tabbed_list;
    public static int toolbarRecycler = com.zalvario.elmeno.student.R.layout.toolbar_recycler;
    public static int tooltipBottomDialog = com.zalvario.elmeno.student.R.layout.tooltip_bottom_dialog;
    public static int tooltip_slo_bottom_dialog = com.zalvario.elmeno.student.R.layout.tooltip_slo_bottom_dialog;
    /**
     * The Java names mostly mirror R's field names converted to camel case. Only the value read
     * matters, so renaming a field here does not change which entry it holds.
     */
    public static int viewlearningoutcomeBottonsheetDialog = com.zalvario.elmeno.student.R.layout.viewlearningoutcome_bottonsheet_dialog;
    public static int warningItem = com.zalvario.elmeno.student.R.layout.warning_item;
}
