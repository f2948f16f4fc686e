/*
 * Resolves, for each data-binding layout, which binding class to build and which layout id a
 * root's tag names, and turns variable ids back into names. A root inflated straight from a layout
 * goes through getDataBinder with its layout id. A root that carries a tag such as
 * "layout/item_fans_0" goes through getLayoutId first, and the id it yields feeds the same switch.
 * Every lookup reads constants fixed at build time, so the instance holds no state and calls can
 * come in any order. An unknown layout id, tag or variable id gives null or 0 here, not an
 * exception.
 */
package android.databinding;

import com.switter.fk.BR;

/**
 * Maps each data binding layout of the app to its binding class. DataBindingUtil creates one
 * instance and asks it for the binding of a freshly inflated root (by layout id) or for the layout
 * id behind a root's "layout/<name>_0" tag.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Nothing to set up, because all lookups below work on compile-time constants, so a single
     * instance can answer every request.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class from the layout id alone and lets that class's static bind attach to
     * the given root, passing the component through unchanged. The switch cannot check that the
     * view was really inflated from that layout, so the caller must pair them correctly. A
     * mismatched pair would be bound with the wrong class. Any id without a case returns null.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Layout ids are constants of the R class, so they can serve as case labels, and a
        // duplicate id would not compile. A new bound layout needs its case here and its tag in
        // getLayoutId, or one of the two paths will miss it.
        switch (layoutId) {
            case com.switter.fk.R.layout.activity_bind_bankcard:
                // Each case returns at once, so no layout can fall through into the next one's
                // binding class.
                return com.sylevo.caibo.data.ActivityBindBankcardBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_cashincome:
                return com.sylevo.caibo.data.ActivityCashincomeBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_change_bean:
                // The binding class name need not follow the layout name: activity_change_bean
                // binds with ChangeBeanLayoutBinding. Find an entry by its layout constant, not by
                // a class name guessed from the file name.
                return com.sylevo.caibo.data.ChangeBeanLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_change_langue:
                return com.sylevo.caibo.data.ChangeLangueBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_conversation:
                return com.sylevo.caibo.data.ActivityConversationBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_crazy_search:
                return com.sylevo.caibo.data.CrazySearchBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_fans:
                return com.sylevo.caibo.data.ActivityFansBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_feedback:
                return com.sylevo.caibo.data.ActivityFeedbackBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_gift:
                return com.sylevo.caibo.data.ActivityGiftBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_latestnews:
                return com.sylevo.caibo.data.LatestNewsLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live:
                return com.sylevo.caibo.data.ActivityLiveBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_homepage:
                return com.sylevo.caibo.data.ActivityLiveHomepageBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_my_attention:
                return com.sylevo.caibo.data.ActivityLiveMyAttentionBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_my_fans:
                return com.sylevo.caibo.data.ActivityLiveMyFansBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_my_recharge:
                return com.sylevo.caibo.data.ActivityLiveMyRechargeBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_my_task:
                return com.sylevo.caibo.data.LiveMyTaskBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_mymoney_packet:
                return com.sylevo.caibo.data.ActivityLiveMyMoneyPacketBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_mymoney_profit:
                return com.sylevo.caibo.data.LiveMyMoneyProfitBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_wechat_official:
                return com.sylevo.caibo.data.LiveWeChatOfficialBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_live_withdrawal:
                return com.sylevo.caibo.data.LiveWithdrawalBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_livetab:
                return com.sylevo.caibo.data.ActivityLiveTabBinding.bind(view, bindingComponent);
            // Cases here run in layout-name order, while getLayoutId orders them by hash. The two
            // lists must be kept in step by name, not by position.
            case com.switter.fk.R.layout.activity_location_city:
                return com.sylevo.caibo.data.LocationCityBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_mypost:
                return com.sylevo.caibo.data.ActivityMyPostBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_mytopic:
                return com.sylevo.caibo.data.MyTopicBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_network_detection:
                return com.sylevo.caibo.data.NetworkDetectionBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_personal_information:
                return com.sylevo.caibo.data.PersonalInformationBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_picturelist:
                return com.sylevo.caibo.data.PictureListBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_rewarddetails:
                return com.sylevo.caibo.data.RewardDetailsBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_setup_secret:
                return com.sylevo.caibo.data.SetupSecretBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_signature:
                return com.sylevo.caibo.data.ActivitySignatureBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_sockerballmatch:
                return com.sylevo.caibo.data.ActivitySockerballmatchBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_sportsaboutme:
                return com.sylevo.caibo.data.ActivitySportsaboutmeBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_sportswinrank:
                return com.sylevo.caibo.data.ActivitySportswinrankBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_visitor:
                return com.sylevo.caibo.data.ActivityVisitorBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_withdrawal_detail:
                return com.sylevo.caibo.data.ActivityWithdrawalDetailBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.activity_withdrawal_secret:
                return com.sylevo.caibo.data.ActivityWithdrawalSecretBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.cover_item_match:
                // This binding lives in another package than most of its neighbours, as does the
                // one for fragment_news_flash, so a new layout's package cannot be inferred from
                // the rows around it.
                return com.sylevo.caibo.databinding.CoverItemMatchBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.fragment_livegamehorse:
                return com.sylevo.caibo.data.FragmentLivegamehorseBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.fragment_livemine:
                return com.sylevo.caibo.data.LiveMineBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.fragment_news_flash:
                return com.sylevo.caibo.databinding.FragmentNewsFlashBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_fans:
                return com.sylevo.caibo.data.ItemFansBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_information_photo:
                return com.sylevo.caibo.data.ItemPhotoBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_live_chat:
                return com.sylevo.caibo.data.ChatItemBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_location_layout:
                return com.sylevo.caibo.data.LocationItemBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_mypost:
                return com.sylevo.caibo.data.ItemMypostBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_news_flash_imgs:
                return com.sylevo.caibo.data.ItemNewsFlashImgsBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_news_flash_pic:
                return com.sylevo.caibo.data.ItemNewsFlashPicBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_news_flash_text:
                return com.sylevo.caibo.data.ItemNewsFlashTextBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_newslist:
                return com.sylevo.caibo.data.ItemNewslistBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_rankspecific:
                return com.sylevo.caibo.data.ItemRankspecificBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_relevant_layout:
                return com.sylevo.caibo.data.ItemRelevantLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_sockerballlist:
                return com.sylevo.caibo.data.ItemSockerballlistBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.item_visitor_layout:
                return com.sylevo.caibo.data.ItemVisitorLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_close_host_gift:
                // live_close_host_gift is bound by GiftItemBinding. The key is always the layout
                // id, whatever the class is called.
                return com.sylevo.caibo.data.GiftItemBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_gift_item_layout:
                return com.sylevo.caibo.data.LiveGiftItemLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_homepage_header:
                return com.sylevo.caibo.data.LiveHomepageHeaderBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_member_headicon_layout:
                return com.sylevo.caibo.data.LiveMemberHeadiconLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_recharge_item_value:
                return com.sylevo.caibo.data.LiveRechargeItemValueBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_report_item:
                return com.sylevo.caibo.data.ReportItemBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.live_search_item_layout:
                return com.sylevo.caibo.data.LiveSearchItemLayoutBinding.bind(view, bindingComponent);
            case com.switter.fk.R.layout.master_attention_item_layout:
                return com.sylevo.caibo.data.MasterAttentionItemLayoutBinding.bind(view, bindingComponent);
        }
        // Every layout id without a case ends here. Null is the only sign of a miss, so a caller
        // must test for it before using the binding.
        return null;
    }

    /**
     * Overload for a layout whose root is several views, taking all root views at once. Its switch
     * has no cases, so every id returns null, even one the single-view overload knows. For
     * example, activity_live gets a binding through the View overload but null through this one.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of this app has a <merge> root, so there are no multi-root bindings.
        switch (layoutId) {
        }
        return null;
    }

    /**
     * Maps a root tag back to its layout id by switching on the tag's hash code and then
     * confirming with equals, because distinct strings can share a hash. The expected form is
     * "layout/", the layout's file name, then "_0". So "layout/item_fans" without the suffix, or
     * the same text in other letter case, returns 0.
     */
    int getLayoutId(String tag) {
        // A view without a tag passes null, and calling hashCode on null would throw, so the miss
        // value is returned before that call.
        if (tag == null) {
            return 0;
        }
        // String.hashCode depends only on the characters, so each case value stays valid for its
        // tag on every device and every run. Renaming a layout changes its tag and therefore needs
        // a new case value, not just a new string.
        final int code = tag.hashCode();
        switch (code) {
            // Each block tests exactly one tag. If a new tag ever hashed to an existing value, it
            // would need a second equals inside that block, because a duplicate case label would
            // not compile.
            case -2106244713: {
                if (tag.equals("layout/cover_item_match_0")) {
                    return com.switter.fk.R.layout.cover_item_match;
                }
                // Breaking instead of returning 0 here sends every miss, including a hash match
                // with a different string, through the single return at the end.
                break;
            }
            case -2013922670: {
                if (tag.equals("layout/activity_crazy_search_0")) {
                    return com.switter.fk.R.layout.activity_crazy_search;
                }
                break;
            }
            case -1949785029: {
                if (tag.equals("layout/activity_location_city_0")) {
                    return com.switter.fk.R.layout.activity_location_city;
                }
                break;
            }
            case -1912984926: {
                if (tag.equals("layout/activity_picturelist_0")) {
                    return com.switter.fk.R.layout.activity_picturelist;
                }
                break;
            }
            case -1903166636: {
                if (tag.equals("layout/activity_bind_bankcard_0")) {
                    return com.switter.fk.R.layout.activity_bind_bankcard;
                }
                break;
            }
            case -1894963601: {
                if (tag.equals("layout/activity_livetab_0")) {
                    return com.switter.fk.R.layout.activity_livetab;
                }
                break;
            }
            case -1893519469: {
                if (tag.equals("layout/item_visitor_layout_0")) {
                    return com.switter.fk.R.layout.item_visitor_layout;
                }
                break;
            }
            case -1888724321: {
                if (tag.equals("layout/fragment_news_flash_0")) {
                    return com.switter.fk.R.layout.fragment_news_flash;
                }
                break;
            }
            case -1847896628: {
                if (tag.equals("layout/activity_sportsaboutme_0")) {
                    return com.switter.fk.R.layout.activity_sportsaboutme;
                }
                break;
            }
            case -1813113803: {
                if (tag.equals("layout/item_news_flash_imgs_0")) {
                    return com.switter.fk.R.layout.item_news_flash_imgs;
                }
                break;
            }
            case -1688972616: {
                // Worked example: getLayoutId("layout/item_fans_0") lands in this case and equals
                // succeeds, so the item_fans id comes back. Given to getDataBinder, that id
                // selects ItemFansBinding.
                if (tag.equals("layout/item_fans_0")) {
                    return com.switter.fk.R.layout.item_fans;
                }
                break;
            }
            case -1654480535: {
                if (tag.equals("layout/item_information_photo_0")) {
                    return com.switter.fk.R.layout.item_information_photo;
                }
                break;
            }
            case -1615276754: {
                if (tag.equals("layout/activity_setup_secret_0")) {
                    return com.switter.fk.R.layout.activity_setup_secret;
                }
                break;
            }
            case -1576167225: {
                if (tag.equals("layout/item_news_flash_pic_0")) {
                    return com.switter.fk.R.layout.item_news_flash_pic;
                }
                break;
            }
            case -1572906104: {
                if (tag.equals("layout/activity_live_mymoney_profit_0")) {
                    return com.switter.fk.R.layout.activity_live_mymoney_profit;
                }
                break;
            }
            case -1568360934: {
                if (tag.equals("layout/fragment_livemine_0")) {
                    return com.switter.fk.R.layout.fragment_livemine;
                }
                break;
            }
            case -1505073902: {
                if (tag.equals("layout/item_news_flash_text_0")) {
                    return com.switter.fk.R.layout.item_news_flash_text;
                }
                break;
            }
            case -1501151936: {
                if (tag.equals("layout/live_recharge_item_value_0")) {
                    return com.switter.fk.R.layout.live_recharge_item_value;
                }
                break;
            }
            case -1467708666: {
                if (tag.equals("layout/fragment_livegamehorse_0")) {
                    return com.switter.fk.R.layout.fragment_livegamehorse;
                }
                break;
            }
            case -1161708669: {
                if (tag.equals("layout/live_close_host_gift_0")) {
                    return com.switter.fk.R.layout.live_close_host_gift;
                }
                break;
            }
            case -1042233740: {
                if (tag.equals("layout/activity_visitor_0")) {
                    return com.switter.fk.R.layout.activity_visitor;
                }
                break;
            }
            case -1040600554: {
                if (tag.equals("layout/item_relevant_layout_0")) {
                    return com.switter.fk.R.layout.item_relevant_layout;
                }
                break;
            }
            case -1006264874: {
                if (tag.equals("layout/item_rankspecific_0")) {
                    return com.switter.fk.R.layout.item_rankspecific;
                }
                break;
            }
            case -995468557: {
                if (tag.equals("layout/activity_change_langue_0")) {
                    return com.switter.fk.R.layout.activity_change_langue;
                }
                break;
            }
            case -767942520: {
                if (tag.equals("layout/activity_mypost_0")) {
                    return com.switter.fk.R.layout.activity_mypost;
                }
                break;
            }
            case -752034783: {
                if (tag.equals("layout/live_homepage_header_0")) {
                    return com.switter.fk.R.layout.live_homepage_header;
                }
                break;
            }
            case -750377113: {
                if (tag.equals("layout/activity_live_homepage_0")) {
                    return com.switter.fk.R.layout.activity_live_homepage;
                }
                break;
            }
            case -725315590: {
                if (tag.equals("layout/activity_network_detection_0")) {
                    return com.switter.fk.R.layout.activity_network_detection;
                }
                break;
            }
            case -723435207: {
                if (tag.equals("layout/activity_rewarddetails_0")) {
                    return com.switter.fk.R.layout.activity_rewarddetails;
                }
                break;
            }
            case -717533659: {
                if (tag.equals("layout/activity_change_bean_0")) {
                    return com.switter.fk.R.layout.activity_change_bean;
                }
                break;
            }
            case -410795388: {
                if (tag.equals("layout/item_mypost_0")) {
                    return com.switter.fk.R.layout.item_mypost;
                }
                break;
            }
            case -338353873: {
                if (tag.equals("layout/activity_sportswinrank_0")) {
                    return com.switter.fk.R.layout.activity_sportswinrank;
                }
                break;
            }
            case -328445308: {
                if (tag.equals("layout/activity_live_my_attention_0")) {
                    return com.switter.fk.R.layout.activity_live_my_attention;
                }
                break;
            }
            case -252450603: {
                if (tag.equals("layout/item_live_chat_0")) {
                    return com.switter.fk.R.layout.item_live_chat;
                }
                break;
            }
            case -117024229: {
                if (tag.equals("layout/activity_sockerballmatch_0")) {
                    return com.switter.fk.R.layout.activity_sockerballmatch;
                }
                break;
            }
            case -62139002: {
                if (tag.equals("layout/live_gift_item_layout_0")) {
                    return com.switter.fk.R.layout.live_gift_item_layout;
                }
                break;
            }
            case -12827522: {
                if (tag.equals("layout/live_search_item_layout_0")) {
                    return com.switter.fk.R.layout.live_search_item_layout;
                }
                break;
            }
            case 76596927: {
                if (tag.equals("layout/activity_conversation_0")) {
                    return com.switter.fk.R.layout.activity_conversation;
                }
                break;
            }
            case 113168668: {
                if (tag.equals("layout/activity_live_my_fans_0")) {
                    return com.switter.fk.R.layout.activity_live_my_fans;
                }
                break;
            }
            case 161909955: {
                if (tag.equals("layout/activity_live_my_recharge_0")) {
                    return com.switter.fk.R.layout.activity_live_my_recharge;
                }
                break;
            }
            case 180349132: {
                if (tag.equals("layout/activity_live_mymoney_packet_0")) {
                    return com.switter.fk.R.layout.activity_live_mymoney_packet;
                }
                break;
            }
            case 223502780: {
                if (tag.equals("layout/activity_fans_0")) {
                    return com.switter.fk.R.layout.activity_fans;
                }
                break;
            }
            case 228474445: {
                if (tag.equals("layout/activity_live_wechat_official_0")) {
                    return com.switter.fk.R.layout.activity_live_wechat_official;
                }
                break;
            }
            case 238844609: {
                if (tag.equals("layout/activity_feedback_0")) {
                    return com.switter.fk.R.layout.activity_feedback;
                }
                break;
            }
            case 259282732: {
                if (tag.equals("layout/activity_gift_0")) {
                    return com.switter.fk.R.layout.activity_gift;
                }
                break;
            }
            case 315380009: {
                if (tag.equals("layout/item_newslist_0")) {
                    return com.switter.fk.R.layout.item_newslist;
                }
                break;
            }
            case 364447254: {
                if (tag.equals("layout/activity_latestnews_0")) {
                    return com.switter.fk.R.layout.activity_latestnews;
                }
                break;
            }
            case 380898414: {
                if (tag.equals("layout/activity_live_withdrawal_0")) {
                    return com.switter.fk.R.layout.activity_live_withdrawal;
                }
                break;
            }
            case 402890728: {
                // equals compares whole strings, so "layout/activity_live_0" cannot match a longer
                // tag such as "layout/activity_live_my_task_0" that shares its start, even if the
                // hashes met.
                if (tag.equals("layout/activity_live_0")) {
                    return com.switter.fk.R.layout.activity_live;
                }
                break;
            }
            case 514118049: {
                if (tag.equals("layout/activity_live_my_task_0")) {
                    return com.switter.fk.R.layout.activity_live_my_task;
                }
                break;
            }
            case 592629830: {
                if (tag.equals("layout/item_sockerballlist_0")) {
                    return com.switter.fk.R.layout.item_sockerballlist;
                }
                break;
            }
            case 608365665: {
                if (tag.equals("layout/live_report_item_0")) {
                    return com.switter.fk.R.layout.live_report_item;
                }
                break;
            }
            case 920977984: {
                if (tag.equals("layout/activity_withdrawal_secret_0")) {
                    return com.switter.fk.R.layout.activity_withdrawal_secret;
                }
                break;
            }
            case 959868926: {
                if (tag.equals("layout/item_location_layout_0")) {
                    return com.switter.fk.R.layout.item_location_layout;
                }
                break;
            }
            case 982501720: {
                if (tag.equals("layout/activity_cashincome_0")) {
                    return com.switter.fk.R.layout.activity_cashincome;
                }
                break;
            }
            case 1019733921: {
                if (tag.equals("layout/activity_withdrawal_detail_0")) {
                    return com.switter.fk.R.layout.activity_withdrawal_detail;
                }
                break;
            }
            case 1039212286: {
                if (tag.equals("layout/activity_signature_0")) {
                    return com.switter.fk.R.layout.activity_signature;
                }
                break;
            }
            case 1215540169: {
                if (tag.equals("layout/activity_mytopic_0")) {
                    return com.switter.fk.R.layout.activity_mytopic;
                }
                break;
            }
            case 1397188201: {
                if (tag.equals("layout/activity_personal_information_0")) {
                    return com.switter.fk.R.layout.activity_personal_information;
                }
                break;
            }
            case 1670376682: {
                if (tag.equals("layout/live_member_headicon_layout_0")) {
                    return com.switter.fk.R.layout.live_member_headicon_layout;
                }
                break;
            }
            case 1861587790: {
                if (tag.equals("layout/master_attention_item_layout_0")) {
                    return com.switter.fk.R.layout.master_attention_item_layout;
                }
                break;
            }
        }
        // Zero covers null, unknown tags and hash collisions alike. Android never assigns 0 as a
        // resource id, so a caller can read it as "no layout".
        return 0;
    }

    /**
     * Turns a variable id from BR back into its name by indexing the lookup table. The table has
     * 19 slots, for ids 0 through 18. Slots for ids not named in BR, such as 2, 3 and 4, hold
     * null. Negative ids and ids of 19 or more also give null.
     */
    String convertBrIdToString(int id) {
        // Without this bounds check, an id such as 19 or -1 would throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * A nested holder class, so the JVM fills the table once, on the first read of sKeys, and not
     * when the mapper is created or when only the binding lookups are used.
     */
    private static class InnerBrLookup {
        // Indexed by BR id; only the ids in BR have names here.
        static String[] sKeys = new String[BR.post + 1];

        static {
            // The array is sized by BR.post because that is the largest id in BR. A new variable
            // with a higher id must also change the size. Otherwise its assignment here throws
            // while the holder class loads, which surfaces as an ExceptionInInitializerError on
            // the first name lookup.
            sKeys[BR._all] = "_all";
            sKeys[BR.aboutMe] = "aboutMe";
            sKeys[BR.data] = "data";
            sKeys[BR.detail] = "detail";
            sKeys[BR.handler] = "handler";
            sKeys[BR.listener] = "listener";
            sKeys[BR.picture] = "picture";
            // Each stored name equals its BR field name, so convertBrIdToString(BR.post), that is
            // id 18, returns "post".
            sKeys[BR.post] = "post";
        }
    }
}
