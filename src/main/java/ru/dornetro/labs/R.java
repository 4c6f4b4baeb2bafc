package ru.dornetro.labs;

public final class R {

    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int next_widget_info = 0x7f130002;
    }

    public static final class string {
        private string() {
        }

        public static int CONSOLE_APPLICATION_ID = 0x7f100000;
        public static int SDK_PAY_SCHEME = 0x7f100001;
    }

    public static final class style {
        private style() {
        }

        public static int LaunchTheme = 0x7f110115;
        public static int NormalTheme = 0x7f110129;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;
    }

    public static final class layout {
        private layout() {
        }

        public static int next_widget = 0x7f0c005e;
    }

    public static final class id {
        private id() {
        }

        public static int w_root = 0x7f090253;
        public static int w_body1 = 0x7f090251;
        public static int w_body2 = 0x7f090252;
        public static int w_steps = 0x7f090255;
        public static int w_when1 = 0x7f090256;
        public static int w_when2 = 0x7f090257;
        public static int w_row2 = 0x7f090254;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int widget_bg = 0x7f0700f7;
        public static int ic_launcher_fg = 0x7f07007a;
        public static int launch_background = 0x7f070082;
        public static int splash_background = 0x7f0700f2;
        public static int splash_icon = 0x7f0700f3;
    }
}
