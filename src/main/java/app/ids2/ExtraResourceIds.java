package app.ids2;

/**
 * Both values lie above every value in ResourceIds and differ by 11.
 */
public final class ExtraResourceIds {
    public static int firstResourceId = 2131951893;
    public static int secondResourceId = 2131951904;

}
