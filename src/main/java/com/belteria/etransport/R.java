package com.belteria.etransport;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int age_icon=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn_save=0x7f020003;
        public static final int city_icon=0x7f020004;
        public static final int country_icon=0x7f020005;
        public static final int dropdown=0x7f020006;
        public static final int dropdown_icon=0x7f020007;
        public static final int edit_bar=0x7f020008;
        public static final int edit_bar_age=0x7f020009;
        public static final int edit_bar_city=0x7f02000a;
        public static final int edit_bar_country=0x7f02000b;
        public static final int edit_bar_name=0x7f02000c;
        public static final int edit_bar_school=0x7f02000d;
        public static final int header=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int logo=0x7f020010;
        public static final int name_icon=0x7f020011;
        public static final int save_pressed=0x7f020012;
        public static final int save_unpressed=0x7f020013;
        public static final int school_icon=0x7f020014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class id {
        public static final int ed_age=0x7f08000e;
        public static final int ed_first_name=0x7f080007;
        public static final int ed_last_name=0x7f08000b;
        public static final int ed_school=0x7f080017;
        public static final int imageView1=0x7f080015;
        public static final int imageView111=0x7f080012;
        public static final int imageView2=0x7f080009;
        public static final int img_logo=0x7f080002;
        public static final int img_save_btn=0x7f080003;
        public static final int imv_age_icon=0x7f08000f;
        public static final int imv_first_name_icon=0x7f080008;
        public static final int imv_lastname_icon=0x7f08000c;
        public static final int imv_school_icon=0x7f080018;
        public static final int ll_main_container=0x7f080000;
        public static final int rl_age=0x7f08000d;
        public static final int rl_city_spinner=0x7f080013;
        public static final int rl_country_spinner=0x7f080010;
        public static final int rl_first_name=0x7f080006;
        public static final int rl_header=0x7f080001;
        public static final int rl_last_name=0x7f08000a;
        public static final int rl_school=0x7f080016;
        public static final int scrollView1=0x7f080005;
        public static final int spinner_city=0x7f080014;
        public static final int spinner_country=0x7f080011;
        public static final int tv_dropdown_element=0x7f080019;
        public static final int txt_save=0x7f080004;
    }
    public static final class layout {
        public static final int activity_user_profile=0x7f030000;
        public static final int row=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int bad_request=0x7f050009;
        public static final int not_found_error=0x7f050007;
        public static final int server_error=0x7f050008;
        public static final int spinner_country_prompt=0x7f050001;
        public static final int token_error=0x7f050005;
        public static final int txt_empty_field=0x7f050011;
        public static final int txt_enter_age=0x7f05000d;
        public static final int txt_enter_fname=0x7f05000b;
        public static final int txt_enter_lname=0x7f05000c;
        public static final int txt_enter_school_name=0x7f05000e;
        public static final int txt_error_no_network=0x7f050004;
        public static final int txt_loading=0x7f050002;
        public static final int txt_save=0x7f050016;
        public static final int txt_select_city=0x7f050010;
        public static final int txt_select_country=0x7f05000f;
        public static final int txt_uae=0x7f050017;
        public static final int txt_valid_age=0x7f050013;
        public static final int txt_valid_name=0x7f050012;
        public static final int txt_valid_select_city=0x7f050015;
        public static final int txt_valid_select_country=0x7f050014;
        public static final int unauthorized_error=0x7f050006;
        public static final int unexpected_error=0x7f05000a;
        public static final int unexpected_error_undefined=0x7f050003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int UnityThemeSelector=0x7f060002;
    }
}
