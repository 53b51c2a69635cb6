package com.garralia.android.voicetranslate2;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
        public static final int status_anim=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060009;
        public static final int blue=0x7f060002;
        public static final int dark_blue=0x7f060005;
        public static final int dark_green=0x7f060004;
        public static final int gray=0x7f060007;
        public static final int light_blue=0x7f060006;
        public static final int opaque_red=0x7f060000;
        public static final int orange=0x7f060008;
        public static final int solid_green=0x7f060003;
        public static final int translucent_red=0x7f060001;
        public static final int white=0x7f06000a;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int audio=0x7f020001;
        public static final int background_film=0x7f020002;
        public static final int background_green1=0x7f020029;
        public static final int background_green2=0x7f02002a;
        public static final int banner1=0x7f020003;
        public static final int banner1_ld=0x7f020004;
        public static final int banner2=0x7f020005;
        public static final int banner3=0x7f020006;
        public static final int black=0x7f02002d;
        public static final int bluelight=0x7f020007;
        public static final int dangerpointer=0x7f020008;
        public static final int dark_green=0x7f020028;
        public static final int distanceview=0x7f020009;
        public static final int down=0x7f02000a;
        public static final int email=0x7f02000b;
        public static final int help=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int isafebackground=0x7f02000e;
        public static final int isafebackground2=0x7f02000f;
        public static final int lower_left_info=0x7f020010;
        public static final int mapview=0x7f020011;
        public static final int ocean_blue=0x7f02002e;
        public static final int red_highlight=0x7f02002b;
        public static final int refresh=0x7f020012;
        public static final int safetyinfobottom=0x7f020013;
        public static final int sbackground=0x7f020014;
        public static final int searchbackground=0x7f020015;
        public static final int smallicon=0x7f020016;
        public static final int sms=0x7f020017;
        public static final int solid_green=0x7f020027;
        public static final int speak=0x7f020018;
        public static final int start=0x7f020019;
        public static final int start2=0x7f02001a;
        public static final int talking=0x7f02001b;
        public static final int tbackground=0x7f02001c;
        public static final int tip1=0x7f02001d;
        public static final int tip2=0x7f02001e;
        public static final int topbanner=0x7f02001f;
        public static final int tutorial1=0x7f020020;
        public static final int tutorial2=0x7f020021;
        public static final int tutorial3=0x7f020022;
        public static final int tutorial4=0x7f020023;
        public static final int twitter=0x7f020024;
        public static final int up=0x7f020025;
        public static final int video=0x7f020026;
        public static final int white=0x7f02002c;
    }
    public static final class id {
        public static final int alertnotify=0x7f070001;
        public static final int backbutton=0x7f070016;
        public static final int background=0x7f07000c;
        public static final int birthyear_edit=0x7f07001f;
        public static final int birthyear_view=0x7f07001e;
        public static final int butBack=0x7f07000d;
        public static final int butClose=0x7f070009;
        public static final int butDecrease=0x7f070035;
        public static final int butHelp=0x7f07000f;
        public static final int butIncrease=0x7f070033;
        public static final int butNext=0x7f07000a;
        public static final int butTutorial=0x7f07000e;
        public static final int butVoice=0x7f070034;
        public static final int butapprove=0x7f070029;
        public static final int butdelete=0x7f07002a;
        public static final int butlist=0x7f070022;
        public static final int buttonSave=0x7f07002f;
        public static final int cboxshow=0x7f070008;
        public static final int description=0x7f070032;
        public static final int dial=0x7f07001b;
        public static final int email_edit=0x7f07001d;
        public static final int email_view=0x7f07001c;
        public static final int exit=0x7f07001a;
        public static final int ficon=0x7f070010;
        public static final int ftext=0x7f070012;
        public static final int gallery=0x7f070031;
        public static final int imagepic=0x7f070007;
        public static final int imgplay=0x7f070014;
        public static final int info=0x7f070018;
        public static final int infotext=0x7f07000b;
        public static final int label=0x7f070023;
        public static final int label0=0x7f070020;
        public static final int label2=0x7f070025;
        public static final int labelmessage=0x7f070027;
        public static final int map=0x7f070017;
        public static final int message=0x7f070028;
        public static final int messagetype=0x7f070026;
        public static final int password_edit=0x7f07002e;
        public static final int picture=0x7f070019;
        public static final int pwd=0x7f07002d;
        public static final int ratingbar=0x7f070013;
        public static final int recipant=0x7f070024;
        public static final int shortcut=0x7f070021;
        public static final int snack=0x7f070000;
        public static final int text=0x7f070006;
        public static final int text1=0x7f070015;
        public static final int title=0x7f070011;
        public static final int trackerservicestart=0x7f070003;
        public static final int trackerservicestopp=0x7f070002;
        public static final int txtzipcode=0x7f070004;
        public static final int username=0x7f07002b;
        public static final int username_edit=0x7f07002c;
        public static final int videoplayer=0x7f070030;
        public static final int wv1=0x7f070036;
        public static final int zipcode=0x7f070005;
    }
    public static final class layout {
        public static final int alert_dialog_text_entry=0x7f030000;
        public static final int dialogtext=0x7f030001;
        public static final int hintui=0x7f030002;
        public static final int infoui=0x7f030003;
        public static final int list_item_icon_text=0x7f030004;
        public static final int mainui=0x7f030005;
        public static final int mapui=0x7f030006;
        public static final int pictureui=0x7f030007;
        public static final int registration=0x7f030008;
        public static final int shortcut=0x7f030009;
        public static final int translucentui=0x7f03000a;
        public static final int tutorialui=0x7f03000b;
        public static final int twitterregister=0x7f03000c;
        public static final int videoplayer=0x7f03000d;
        public static final int videoselection=0x7f03000e;
        public static final int voiceresult=0x7f03000f;
        public static final int webui=0x7f030010;
    }
    public static final class raw {
        public static final int gotit=0x7f050000;
        public static final int nocontactfound=0x7f050001;
        public static final int saymessage=0x7f050002;
        public static final int speakenglish=0x7f050003;
        public static final int speaklouder=0x7f050004;
        public static final int tutorial1=0x7f050005;
        public static final int tutorial2=0x7f050006;
        public static final int tutorial3=0x7f050007;
        public static final int tutorial4=0x7f050008;
    }
    public static final class string {
        public static final int Twitter=0x7f080003;
        public static final int about=0x7f080004;
        public static final int audio=0x7f080005;
        public static final int autotext=0x7f080002;
        public static final int eula=0x7f080001;
        public static final int s100=0x7f080000;
    }
    public static final class style {
        public static final int AlertBannerText=0x7f090001;
        public static final int BannerText=0x7f090000;
    }
}
