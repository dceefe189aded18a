package com.zenrolor.notepad;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int actionbar_background_dark=0x7f040002;
        public static final int actionbar_background_light=0x7f040001;
        public static final int light_gray=0x7f040000;
    }
    public static final class drawable {
        public static final int ic_menu_add=0x7f020000;
        public static final int ic_menu_delete=0x7f020001;
        public static final int ic_menu_save=0x7f020002;
        public static final int ic_menu_search=0x7f020003;
        public static final int ic_menu_share=0x7f020004;
        public static final int icon=0x7f020005;
    }
    public static final class id {
        public static final int body=0x7f080004;
        public static final int date=0x7f080006;
        public static final int frags=0x7f080000;
        public static final int newNote=0x7f080007;
        public static final int note_fragment=0x7f080002;
        public static final int notes_list_fragment=0x7f080001;
        public static final int save=0x7f080008;
        public static final int send=0x7f080009;
        public static final int textView1=0x7f080005;
        public static final int title=0x7f080003;
        public static final int trash=0x7f08000a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int note_fragment=0x7f030001;
        public static final int note_title_item=0x7f030002;
        public static final int note_title_list_header=0x7f030003;
    }
    public static final class menu {
        public static final int main_menu=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int default_note=0x7f050002;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int ActionBar=0x7f060000;
        public static final int ActionBar_Dark=0x7f060002;
        public static final int ActionBar_Light=0x7f060001;
        public static final int AppTheme_Dark=0x7f060004;
        public static final int AppTheme_Light=0x7f060003;
    }
}
