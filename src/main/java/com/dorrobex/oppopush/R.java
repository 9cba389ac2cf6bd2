package com.dorrobex.oppopush;

public final class R {

    public static final class string {
        public static final int app_name = 2131165268;
        public static final int system_default_channel = 2131165239;
    }
}
