package com.tt.whorlviewlibrary;

public final class R {
    public static final class attr {
        public static final int whorlview_circle_colors = 2130772401;
        public static final int whorlview_circle_speed = 2130772402;
        public static final int whorlview_parallax = 2130772403;
        public static final int whorlview_strokeWidth = 2130772405;
        public static final int whorlview_sweepAngle = 2130772404;
    }

    public static final class color {
        public static final int whorlview_material_blue = 2131493215;
        public static final int whorlview_material_green = 2131493216;
        public static final int whorlview_material_red = 2131493217;
    }

    public static final class id {
        public static final int fast = 2131624034;
        public static final int medium = 2131624035;
        public static final int slow = 2131624036;
    }

    public static final class string {
        public static final int app_name = 2131165212;
    }

    public static final class styleable {
        public static final int whorlview_style_whorlview_circle_colors = 0;
        public static final int whorlview_style_whorlview_circle_speed = 1;
        public static final int whorlview_style_whorlview_parallax = 2;
        public static final int whorlview_style_whorlview_strokeWidth = 4;
        public static final int whorlview_style_whorlview_sweepAngle = 3;
        public static final int[] whorlview_style = {R.attr.whorlview_circle_colors, R.attr.whorlview_circle_speed, R.attr.whorlview_parallax, R.attr.whorlview_sweepAngle, R.attr.whorlview_strokeWidth};
    }
}
