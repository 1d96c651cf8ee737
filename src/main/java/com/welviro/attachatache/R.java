package com.welviro.attachatache;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int aambackground=0x7f020000;
        public static final int aamgallerynew=0x7f020001;
        public static final int aamhelp1=0x7f020002;
        public static final int aamhelp2=0x7f020003;
        public static final int aamhelp3=0x7f020004;
        public static final int aammain=0x7f020005;
        public static final int aamselect1=0x7f020006;
        public static final int aamselect2=0x7f020007;
        public static final int aamselect3=0x7f020008;
        public static final int aamselect4=0x7f020009;
        public static final int aamselect5=0x7f02000a;
        public static final int aamselect6=0x7f02000b;
        public static final int aamselect7=0x7f02000c;
        public static final int aamselect8=0x7f02000d;
        public static final int aamshare=0x7f02000e;
        public static final int aamstart=0x7f02000f;
        public static final int aamthanks=0x7f020010;
        public static final int autoflash=0x7f020011;
        public static final int barbershopmaster=0x7f020012;
        public static final int brokenseesaw=0x7f020013;
        public static final int easyrider=0x7f020014;
        public static final int emperor=0x7f020015;
        public static final int errolthin=0x7f020016;
        public static final int flash=0x7f020017;
        public static final int flashoff=0x7f020018;
        public static final int icon=0x7f020019;
        public static final int mainscreenbottom=0x7f02001a;
        public static final int mainscreentop=0x7f02001b;
        public static final int moustache=0x7f02001c;
        public static final int moustachebanner=0x7f02001d;
        public static final int moustachebutton=0x7f02001e;
        public static final int moustachebutton1=0x7f02001f;
        public static final int rleft=0x7f020020;
        public static final int rright=0x7f020021;
        public static final int slugbalancer=0x7f020022;
        public static final int spanialsears=0x7f020023;
    }
    public static final class id {
        public static final int SelectView1=0x7f050018;
        public static final int adView=0x7f050005;
        public static final int bottomScreen=0x7f05000e;
        public static final int helpscreen=0x7f050003;
        public static final int helptext=0x7f050004;
        public static final int imageButton1=0x7f05001a;
        public static final int imageView2=0x7f050015;
        public static final int imageView3=0x7f05001f;
        public static final int imageView4=0x7f05001e;
        public static final int leftButton=0x7f050009;
        public static final int leftView=0x7f050011;
        public static final int linearLayout1=0x7f050016;
        public static final int llselect=0x7f05001b;
        public static final int moustachebutton=0x7f050001;
        public static final int mySeekingBar_R=0x7f05000a;
        public static final int relative1=0x7f05000c;
        public static final int rightButton=0x7f050008;
        public static final int rightMove=0x7f050013;
        public static final int saveButton=0x7f050007;
        public static final int selectGallery=0x7f05001c;
        public static final int selectNew=0x7f05001d;
        public static final int surfaceview=0x7f050019;
        public static final int tacheView=0x7f050006;
        public static final int text=0x7f050002;
        public static final int textGraphic=0x7f050017;
        public static final int toast_layout_root=0x7f050000;
        public static final int topScreen=0x7f05000d;
        public static final int useThisTache=0x7f050012;
        public static final int widget30=0x7f05000b;
        public static final int widget40=0x7f05000f;
        public static final int widget400=0x7f050014;
        public static final int widget46=0x7f050010;
    }
    public static final class layout {
        public static final int customdialogue=0x7f030000;
        public static final int customtoast=0x7f030001;
        public static final int helpscreen=0x7f030002;
        public static final int main=0x7f030003;
        public static final int newfirstscreen=0x7f030004;
        public static final int newmain=0x7f030005;
        public static final int newselect=0x7f030006;
        public static final int secondscreen=0x7f030007;
        public static final int selectscreen=0x7f030008;
        public static final int snapshots=0x7f030009;
        public static final int sourceimage=0x7f03000a;
        public static final int thirdscreen=0x7f03000b;
    }
    public static final class string {
        public static final int analytics_id=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int hin_help=0x7f040005;
        public static final int jap_help=0x7f040003;
        public static final int kor_help=0x7f040004;
    }
}
