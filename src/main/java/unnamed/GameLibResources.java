/*
 * Resource identifiers for the game screens, gathered into nested holder classes with one holder
 * per R resource type: layouts, strings, view ids, drawables and animations. Each field copies the
 * R field of the same name, so code elsewhere, such as RewardVideoFragment, reaches resources
 * through this class instead of naming R directly. If a resource is renamed or removed in R, this
 * class stops compiling, which keeps the two in step. The holders only store int ids; nothing here
 * loads or checks a resource.
 */
package unnamed;

public final class GameLibResources {
    /**
     * Layout ids for inflating screens or fragment views; RewardVideoFragment inflates
     * gamelib_fragment_rewardvideo from here in onCreateView with attachToRoot false.
     */
    public static final class Layouts{
        public static final int gamelib_activity_game = R.layout.gamelib_activity_game;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_icon_group= R.layout.notification_template_icon_group;
        public static final int gamelib_activity_no_network = R.layout.gamelib_activity_no_network;
        public static final int gamelib_fragment_dice = R.layout.gamelib_fragment_dice;
        /**
         * This layout is inflated once per fragment instance, because onCreateView keeps the
         * inflated root and returns that same view on later calls.
         */
        public static final int gamelib_fragment_rewardvideo = R.layout.gamelib_fragment_rewardvideo;
        public static final int gamelib_fragment_slotmachine = R.layout.gamelib_fragment_slotmachine;
        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone= R.layout.notification_action_tombstone;
        public static final int notification_template_custom_big= R.layout.notification_template_custom_big;
    }

    /**
     * String resource ids, passed either to getString or directly to Toast.makeText, which accepts
     * an id and resolves the text itself.
     */
    public static final class Strings {
        /**
         * RewardVideoFragment.onCreateView formats this string with
         * GameManager.getInstance().rewardCount as its single argument, so the text needs a
         * placeholder for that count.
         */
        public static final int gamelib_reward_tips = R.string.gamelib_reward_tips;
        /**
         * RewardVideoFragment.playRewardVideo shows this in a short Toast when the reward cache
         * has no ad ready.
         */
        public static final int gamelib_loading_video = R.string.gamelib_loading_video;

        public static final int gamelib_lose_result = R.string.gamelib_lose_result;

        public static final int gamelib_got_result = R.string.gamelib_got_result;
        public static final int gamelib_not_get_result = R.string.gamelib_not_get_result;
        public static final int gamelib_not_enough_coins = R.string.gamelib_not_enough_coins;
        public static final int gamelib_win_result = R.string.gamelib_win_result;
        public static final int gamelib_unavailable_network = R.string.gamelib_unavailable_network;
        public static final int gamelib_no_network_tips = R.string.gamelib_no_network_tips;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    }

    /**
     * View ids used with findViewById and compared with View.getId(). Each is a plain int, so
     * choosing the wrong field still compiles; the mistake only shows when the lookup returns no
     * view or the comparison never matches.
     */
    public static final class Ids {
        public static final int vp_game_libs = R.id.vp_game_libs;
        public static final int no_network_root_view= R.id.no_network_root_view;
        public static final int text2 = R.id.text2;
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int icon_group= R.id.icon_group;
        public static final int chronometer = R.id.chronometer;
        public static final int info = R.id.info;
        public static final int time= R.id.time;
        public static final int right_side= R.id.right_side;
        public static final int notification_main_column= R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int chains = R.id.chains;
        public static final int packed = R.id.packed;
        public static final int spread_inside = R.id.spread_inside;
        public static final int parent = R.id.parent;
        public static final int spread = R.id.spread;
        public static final int wrap = R.id.wrap;
        public static final int none = R.id.none;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int async = R.id.async;
        public static final int blocking= R.id.blocking;
        public static final int normal = R.id.normal;
        public static final int forever = R.id.forever;
        public static final int italic = R.id.italic;
        public static final int right_icon = R.id.right_icon;
        public static final int all = R.id.all;
        public static final int action_divider = R.id.action_divider;
        public static final int action_text = R.id.action_text;
        public static final int action_container = R.id.action_container;
        public static final int action_image = R.id.action_image;
        public static final int notification_background = R.id.notification_background;
        public static final int lucky_win = R.id.lucky_win;
        public static final int win_coin = R.id.win_coin;
        public static final int actions= R.id.actions;
        public static final int icon = R.id.icon;
        public static final int flag = R.id.flag;
        public static final int coin_count = R.id.coin_count;
        public static final int result_group = R.id.result_group;
        public static final int win_group = R.id.win_group;
        public static final int win_light =  R.id.win_light;
        public static final int lose_group = R.id.lose_group;
        public static final int lose_face = R.id.lose_face;
        public static final int lose_result = R.id.lose_result;
        public static final int play_again = R.id.play_again;
        public static final int no_thanks = R.id.no_thanks;
        public static final int coin_picker = R.id.coin_picker;
        public static final int bigger= R.id.bigger;
        public static final int smaller = R.id.smaller;
        public static final int rotate_dice = R.id.rotate_dice;
        public static final int dice=  R.id.dice;
        /**
         * cinema_play and bottom_play are the two views RewardVideoFragment casts to FlashButton.
         * Its onClick compares the clicked view's id with both, and either one starts
         * playRewardVideo.
         */
        public static final int cinema_play = R.id.cinema_play;
        public static final int bottom_play = R.id.bottom_play;
        public static final int startgroup = R.id.startgroup;
        public static final int violet_edge = R.id.violet_edge;
        /**
         * slot_1 to slot_3 are separate ids, so each view needs its own lookup. R does not promise
         * that they hold consecutive values, so code must not compute one id from another.
         */
        public static final int slot_1 = R.id.slot_1;
        public static final int slot_2 = R.id.slot_2;
        public static final int slot_3 = R.id.slot_3;
        public static final int flashlight = R.id.flashlight;
        public static final int win_coin_count  = R.id.win_coin_count;
        public static final int win_result = R.id.win_result;
        public static final int start = R.id.start;
    }

    /**
     * Drawable ids; as in the other holders, each value is only an int reference, and the image is
     * loaded wherever a view or a Resources call uses it.
     */
    public static final class Drawables{
        public static final int gamelib_button = R.drawable.gamelib_button;
        public static final int gamelib_button_pressed = R.drawable.gamelib_button_pressed;
        public static final int gamelib_bet_flag= R.drawable.gamelib_bet_flag;
        public static final int gamelib_bet_pointer = R.drawable.gamelib_bet_pointer;
        public static final int gamelib_luckywin = R.drawable.gamelib_luckywin;
        public static final int gamelib_result_button = R.drawable.gamelib_result_button;
        public static final int gamelib_result_lighting = R.drawable.gamelib_result_lighting;
        public static final int gamelib_coin_count = R.drawable.gamelib_coin_count;
        public static final int gamelib_mouth = R.drawable.gamelib_mouth;
        public static final int gamelib_tear = R.drawable.gamelib_tear;
        public static final int gamelib_face = R.drawable.gamelib_face;
        public static final int gamelib_coinpicker_mask= R.drawable.gamelib_coinpicker_mask;
        public static final int gamelib_coinpicker_background =R.drawable.gamelib_coinpicker_background;
        public static final int gamelib_button_shadow = R.drawable.gamelib_button_shadow;
        public static final int gamelib_smaller = R.drawable.gamelib_smaller;
        public static final int gamelib_rotate_dice = R.drawable.gamelib_rotate_dice;
        public static final int gamelib_bigger = R.drawable.gamelib_bigger;
        public static final int gamelib_title = R.drawable.gamelib_title;
        public static final int gamelib_start_button_light = R.drawable.gamelib_start_button_light;
        public static final int gamelib_cinema_play_button = R.drawable.gamelib_cinema_play_button;
        public static final int gamelib_reward_button = R.drawable.gamelib_reward_button;
        public static final int gamelib_violet_move = R.drawable.gamelib_violet_move;
        public static final int gamelib_violet = R.drawable.gamelib_violet;
        public static final int gamelib_slot_dice = R.drawable.gamelib_slot_dice;
        public static final int gamelib_slot_coin = R.drawable.gamelib_slot_coin;
        public static final int gamelib_slot_rewardvideo = R.drawable.gamelib_slot_rewardvideo;
        public static final int gamelib_slot_top_mask = R.drawable.gamelib_slot_top_mask;
        public static final int gamelib_slot_bottom_mask = R.drawable.gamelib_slot_bottom_mask;
        public static final int gamelib_slotbackgroud = R.drawable.gamelib_slotbackgroud;
        public static final int gamelib_slotmachine = R.drawable.gamelib_slotmachine;
        public static final int gamelib_flash_1 = R.drawable.gamelib_flash_1;
        public static final int gamelib_flash_2 = R.drawable.gamelib_flash_2;
        public static final int gamelib_flash_3 = R.drawable.gamelib_flash_3;
        public static final int gamelib_no_network= R.drawable.gamelib_no_network;

        /**
         * Six numbered drawables are declared in order. Code that picks one by number has to map
         * that number to the matching field, because nothing in R promises consecutive values.
         */
        public static final int gamelib_dice1 = R.drawable.gamelib_dice1;
        public static final int gamelib_dice2 = R.drawable.gamelib_dice2;
        public static final int gamelib_dice3= R.drawable.gamelib_dice3;
        public static final int gamelib_dice4= R.drawable.gamelib_dice4;
        public static final int gamelib_dice5 = R.drawable.gamelib_dice5;
        public static final int gamelib_dice6 = R.drawable.gamelib_dice6;
    }

    /**
     * Animation resource ids from R.anim, used with resource-based animation loading. They are
     * separate from the property animators built in code, such as the scale pulse in
     * RewardVideoFragment.
     */
    public static final class Animations {
        public static final int gamelib_alpha_in= R.anim.gamelib_alpha_in;
        public static final int gamelib_alpha_out = R.anim.gamelib_alpha_out;
    }

}
