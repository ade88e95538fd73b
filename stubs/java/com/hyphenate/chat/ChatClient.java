// Stand-in for the Hyphenate customer-service SDK (kefu, not served by the registry; the service is not rebuilt)
package com.hyphenate.chat;

import android.content.Context;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private Options options;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the options; there is no service to reach, so it always succeeds. */
    public boolean init(Context context, Options options) {
        this.options = options;
        return true;
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
