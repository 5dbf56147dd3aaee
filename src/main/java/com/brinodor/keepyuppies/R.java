package com.brinodor.keepyuppies;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_reportUncaughtExceptions=0x7f060000;
    }
    public static final class drawable {
        public static final int arrow_up=0x7f020000;
        public static final int ball=0x7f020001;
        public static final int basketball=0x7f020002;
        public static final int beachball=0x7f020003;
        public static final int brazil=0x7f020004;
        public static final int bsprem=0x7f020005;
        public static final int championship=0x7f020006;
        public static final int championsleague=0x7f020007;
        public static final int football=0x7f020008;
        public static final int gears=0x7f020009;
        public static final int gearsp=0x7f02000a;
        public static final int goal=0x7f02000b;
        public static final int gray=0x7f02001b;
        public static final int halfblack=0x7f02001c;
        public static final int ic_launcher=0x7f02000c;
        public static final int jabulani=0x7f02000d;
        public static final int leatherball=0x7f02000e;
        public static final int lighterred=0x7f02001e;
        public static final int multicoloured=0x7f02000f;
        public static final int nikefootball=0x7f020010;
        public static final int npowerleague=0x7f020011;
        public static final int options=0x7f020012;
        public static final int optionsbutton=0x7f020013;
        public static final int optionsp=0x7f020014;
        public static final int optionsp2=0x7f020015;
        public static final int premiership=0x7f020016;
        public static final int red=0x7f02001d;
        public static final int redrowbg=0x7f020017;
        public static final int rowbg=0x7f020018;
        public static final int stadium=0x7f020019;
        public static final int worldcup=0x7f02001a;
    }
    public static final class id {
        public static final int adView=0x7f08001e;
        public static final int basketball=0x7f08001a;
        public static final int beachball=0x7f080017;
        public static final int blackwhite=0x7f08000b;
        public static final int brazil=0x7f08000e;
        public static final int button1=0x7f080002;
        public static final int button2=0x7f080001;
        public static final int chooseball=0x7f080022;
        public static final int feedback=0x7f080025;
        public static final int highscoreTv=0x7f080020;
        public static final int imageButton1=0x7f080021;
        public static final int img1=0x7f080005;
        public static final int img2=0x7f080009;
        public static final int img3=0x7f08000c;
        public static final int img4=0x7f08000f;
        public static final int img5=0x7f080012;
        public static final int img6=0x7f080015;
        public static final int img7=0x7f080018;
        public static final int img8=0x7f08001b;
        public static final int jabulani=0x7f080004;
        public static final int leather=0x7f080008;
        public static final int multicoloured=0x7f080011;
        public static final int nike=0x7f080014;
        public static final int panel=0x7f08001d;
        public static final int scoreTv=0x7f08001f;
        public static final int secondDivider=0x7f080007;
        public static final int share=0x7f080023;
        public static final int tableLayout1=0x7f080003;
        public static final int textView1=0x7f080000;
        public static final int togglesound=0x7f080024;
        public static final int txt=0x7f080006;
        public static final int txt1=0x7f08000a;
        public static final int txt2=0x7f08000d;
        public static final int txt3=0x7f080010;
        public static final int txt4=0x7f080013;
        public static final int txt5=0x7f080016;
        public static final int txt6=0x7f080019;
        public static final int txt7=0x7f08001c;
    }
    public static final class layout {
        public static final int feedbacklayout=0x7f030000;
        public static final int footballlayout=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class raw {
        public static final int hitball=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int desc=0x7f050005;
        public static final int feedback=0x7f050004;
        public static final int ga_trackingId=0x7f050000;
        public static final int highscorestring=0x7f050003;
        public static final int scorestring=0x7f050002;
    }
}
