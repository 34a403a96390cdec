/*
 * Collects user-behaviour log entries in memory. Each static recorder builds a PandoraBox with an
 * event type, the logged-in user's id from shared preferences, the device id from a filled
 * Telegram and its event-specific fields, then appends it to the shared LOG list. Shares take two
 * steps: a ready call parks an entry in TEMP, and shareSucc moves it to LOG only if one is
 * pending. Nothing in this class sends or clears LOG.
 */
package com.garvavik.datapandora.utils;

import com.garvavik.datapandora.BaseApplication;
import com.prirovio.lib.base.model.Telegram;
import com.prirovio.lib.base.utils.PhoneUtils;

import java.util.ArrayList;

public class PandoraBox {
    /**
     * 类型
     */
    static final String AA = "actAttend";
    static final String GA = "gameAttend";
    static final String GPT = "gamePlayTime";
    static final String HPC = "homeProdClick";
    static final String PV = "pv";
    static final String INVITE = "invitePage";
    public static final String AP = "APP";
    public static final String SHARE_ACT = "shareAct";
    public static final String SHARE_WEB = "shareWeb";
    public static final String SHARE_INVITE = "shareInvite";

    /**
     * Fields a builder does not set stay null, except desc, which defaults to the empty string.
     */
    public String user_id;
    public String real_id;
    public String type;
    public String url;
    public String desc = "";
    public String uuid;
    public String rel_id;


    /**
     * Holds at most one pending share entry. A new ready call overwrites an earlier one that was
     * never confirmed.
     */
    public static PandoraBox TEMP = null;
    /**
     * Every recorder appends exactly one entry, in call order.
     */
    public static ArrayList<PandoraBox> LOG = new ArrayList<>();

    public static void homeProdClick(String real_id, String url){
        LOG.add(getHomeProdClick(real_id, url));
    }

    public static void pv(String url, String title) {
        LOG.add(getPv(url, title));
    }


    /**
     * The ad recorder takes its type from the caller. Unlike every other recorder, it records
     * neither the user id nor the device id.
     */
    public static void ad(String type, String rel_id, String url){
        LOG.add(getAd(type, rel_id, url));
    }


    public static void actAttend(String real_id) {
        LOG.add(getActAttend(real_id));
    }

    public static void gameAttend(String real_id) {
        LOG.add(getGameAttend(real_id));
    }

    public static void gamePlayTime(String real_id, String desc) {
        LOG.add(getGamePlayTime(real_id, desc));
    }

    public static void enterInvitePage() {
        LOG.add(enterInvite());
    }

    /**
     * Nothing is logged yet. For example, readyShareSucc followed by shareSucc adds one entry,
     * while shareSucc on its own adds none.
     */
    public static void readyShareSucc(String type, String real_id) {
        TEMP = getShareSuccess(type, real_id);
    }

    public static void readyShareWeb(String url) {
        TEMP = getShareWeb(url);
    }

    /**
     * TEMP is cleared even when it is already null, so a second shareSucc without a new ready call
     * records nothing.
     */
    public static void shareSucc() {
        if (TEMP != null) {
            LOG.add(TEMP);
        }
        TEMP = null;
    }


    private static PandoraBox getHomeProdClick(String real_id, String url) {
        PandoraBox pandoraBox = new PandoraBox();
        // The user id stays null when no user info is stored. getUserInfo is called twice, once to
        // check for null and once to read the id.
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        // The Telegram singleton is filled from the application context on every build, and only
        // its deviceId is kept, as uuid.
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        pandoraBox.real_id = real_id;
        pandoraBox.url = url;
        pandoraBox.type = HPC;
        return pandoraBox;
    }



    private static PandoraBox getPv(String url, String title) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = PV;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        pandoraBox.url = url;
        // A page view carries the page title in desc.
        pandoraBox.desc = title;
        return pandoraBox;
    }


    private static PandoraBox getActAttend(String real_id) {
        PandoraBox pandoraBox = new PandoraBox();
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        pandoraBox.type = AA;
        pandoraBox.real_id = real_id;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        return pandoraBox;
    }

    private static PandoraBox getGameAttend(String real_id) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = GA;
        pandoraBox.real_id = real_id;
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        return pandoraBox;
    }

    private static PandoraBox getAd(String type, String rel_id, String url) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = type;
        pandoraBox.url = url;
        pandoraBox.rel_id = rel_id;
        return pandoraBox;
    }

    private static PandoraBox getGamePlayTime(String real_id, String desc) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = GPT;
        pandoraBox.real_id = real_id;
        // The play time arrives as a caller-formatted string in desc.
        pandoraBox.desc = desc;
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        return pandoraBox;
    }

    private static PandoraBox getShareSuccess(String type, String real_id) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = type;
        pandoraBox.real_id = real_id;
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        return pandoraBox;
    }

    private static PandoraBox getShareWeb(String url) {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = SHARE_WEB;
        // real_id is set to the empty string rather than left null.
        pandoraBox.real_id = "";
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        pandoraBox.url = url;
        return pandoraBox;
    }

    /**
     * Invite-page entries carry only the type, the device id and the user id.
     */
    private static PandoraBox enterInvite() {
        PandoraBox pandoraBox = new PandoraBox();
        pandoraBox.type = INVITE;
        Telegram telegram = Telegram.getInstance();
        telegram = PhoneUtils
                .fillTelegram(BaseApplication.getInstance(), telegram);
        pandoraBox.uuid = telegram.deviceId;
        if (SharePrefUtils.getUserInfo() != null) {
            pandoraBox.user_id = SharePrefUtils.getUserInfo().id;
        }
        return pandoraBox;
    }
}
