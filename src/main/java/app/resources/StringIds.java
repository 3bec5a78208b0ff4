/*
 * Holds named int constants in a final class with no instance members. Most are compile-time
 * constants set where they are declared. Fifteen are blank finals whose values are assigned in the
 * static block instead.
 */
package app.resources;

public final class StringIds
{

    /**
     * Java requires each blank final below to be assigned exactly once here; leaving one out or
     * assigning it twice fails compilation. Because these fields are not compile-time constants,
     * they cannot be used as switch case labels. They are also read at run time rather than copied
     * into the classes that use them.
     */
    static
    {
        amazon = 2131623988;
        whisper = 2131624101;
        april = 2131623992;
        oldman = 2131624066;
        cruz = 2131624027;
        mars = 2131624052;
        adele = 2131623983;
        clarendon = 2131624000;
        audrey = 2131623993;
        bluemess = 2131623994;
        struck = 2131624092;
        rise = 2131624078;
        starlit = 2131624089;
        metropolis = 2131624061;
        lime = 2131624051;
    }

    /**
     * Blank final: its value comes from the static block, not from this declaration.
     */
    public static final int starlit;
    public static final int whisper;
    /**
     * Compile-time constant: classes compiled against it embed the value, so changing it means
     * recompiling them.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    public static final int app_name = 2131623990;
    public static final int april;
    public static final int cruz;
    public static final int amazon;
    public static final int adele;
    public static final int audrey;
    public static final int bluemess;
    public static final int mars;
    public static final int metropolis;
    /**
     * Unlike the names around it, this one is initialized inline, so it is a compile-time
     * constant.
     */
    public static final int haan = 2131624046;
    public static final int clarendon;
    public static final int lime;
    public static final int rise;
    public static final int struck;
    public static final int oldman;
    /**
     * The declaration order does not follow the numeric values, and nothing here relies on that
     * order.
     */
    public static final int search_menu_title = 2131624086;
    public static final int status_bar_notification_info_overflow = 2131624090;

}
