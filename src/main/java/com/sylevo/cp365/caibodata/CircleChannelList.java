/*
 * A typed reply whose data is a list of channels. Each channel nests its own list of sub-channels,
 * giving a two-level tree: read getData first, then getSon_channel_data for each channel.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The community channels, each with its sub-channels.
 */
public class CircleChannelList extends BaseResultData<List<CircleChannelList.DataBean>> {
    /**
     * A top-level channel with its id, name, picture and sub-channels.
     */
    public static class DataBean {
        private String channel_id;
        private String channel_name;
        private String channel_pic;
        private List<SonChannelDataBean> son_channel_data;

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_pic() {
            return channel_pic;
        }

        public List<SonChannelDataBean> getSon_channel_data() {
            return son_channel_data;
        }

        /**
         * A leaf of the tree, holding just an id and a name. It has no further nesting and no
         * picture.
         */
        public static class SonChannelDataBean {
            private String son_channel_id;
            private String son_channel_name;

            public String getSon_channel_id() {
                return son_channel_id;
            }

            public String getSon_channel_name() {
                return son_channel_name;
            }
        }
    }
}
