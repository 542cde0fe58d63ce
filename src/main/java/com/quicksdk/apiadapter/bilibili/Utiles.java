/*
 * Static helpers for the channel adapter. They pick the user id to send to the channel, parse
 * numeric strings with a fallback default, and scale order amounts by 100 into integer or
 * two-decimal forms. They also turn epoch seconds into a readable timestamp and fill empty role
 * fields with a default. None of the helpers holds state. Each parse or format failure is logged
 * and turned into a default value instead of being thrown.
 */
package com.quicksdk.apiadapter.bilibili;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utiles {
    private static final String TAG = ActivityAdapter.TAG;

    /**
     * Prefers the platform uid and falls back to QuickSDK's UID only when the platform uid is null
     * or empty. The UserInfo returned by UserAdapter is used without a null check.
     */
    public static String getUid(Activity activity) {
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
        String platformUid = userInfo.getPlatformUid();
        String uid = userInfo.getUID();
        Log.d(TAG, "getUid: platformUid == " + platformUid);
        Log.d(TAG, "getUid: uid == " + uid);

        if(TextUtils.isEmpty(platformUid)){
            return uid;
        }else {
            return platformUid;
        }
    }

    /**
     * Any parse failure returns defaultData, including null, "", "12.5" or a value outside the
     * long range. For example, "abc" with a default of 0 gives 0.
     */
    public static long stringToLong(String data, long defaultData) {

        long num = defaultData;
        try {
            num = Long.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: "+e.toString());
        }
        return num;
    }
    /**
     * Same fallback as stringToLong, limited to the int range. For example, "3000000000" does not
     * fit an int and yields defaultData.
     */
    public static int stringToInt(String data, int defaultData) {

        int num = defaultData;
        try {
            num = Integer.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: "+e.toString());
        }
        return num;
    }

    /**
     * The int default widens to float. Float parsing also accepts forms such as "1e3", which gives
     * 1000.0.
     */
    public static float stringToFloat(String data, int defaultData) {

        float num = defaultData;
        try {
            num = Float.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: "+e.toString());
        }
        return num;
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 stays exactly
     * 0.1 before scaling. 6.0 becomes 600.0 and is formatted as "600.00". Extra digits round
     * half-even, so 0.12345 becomes 12.345 and then "12.34".
     */
    public static String dealMoneyToFen(final double orderAmount) {

        BigDecimal bd_orderAmount = BigDecimal.valueOf(orderAmount);
        BigDecimal bd_100 = new BigDecimal(100);
        bd_orderAmount = bd_orderAmount.multiply(bd_100);
        DecimalFormat format = new DecimalFormat("0.00");
        String money = format.format(bd_orderAmount);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + orderAmount);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /**
     * intValue drops the fractional part, so 0.125 scales to 12.5 and returns 12.
     */
    public static int dealMoneyToFenWithInteger(final double orderAmount) {

        BigDecimal bd_orderAmount = BigDecimal.valueOf(orderAmount);
        BigDecimal bd_100 = new BigDecimal(100);
        bd_orderAmount = bd_orderAmount.multiply(bd_100);
        int money = bd_orderAmount.intValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + orderAmount);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /**
     * Same scaling as the int version, truncated to a long so that larger amounts keep their
     * integer value.
     */
    public static long dealMoneyToFenWithLong(double orderAmount) {

        BigDecimal bd_orderAmount = BigDecimal.valueOf(orderAmount);
        BigDecimal bd_100 = new BigDecimal(100);
        bd_orderAmount = bd_orderAmount.multiply(bd_100);
        long money = bd_orderAmount.longValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + orderAmount);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    public static float dealMoneyWithFloat(double orderAmount) {

        // The BigDecimal is built from the double's exact binary value, with no decimal rounding,
        // and is then narrowed to float precision.
        BigDecimal exactAmount = new BigDecimal(orderAmount);
        float money = exactAmount.floatValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + orderAmount);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /**
     * Formats the amount as given, without scaling, to two decimals. For example, 6 becomes
     * "6.00".
     */
    public static String dealMoney(double money) {
        BigDecimal bd_orderAmount = BigDecimal.valueOf(money);
        DecimalFormat format = new DecimalFormat("0.00");
        String moneyStr = format.format(bd_orderAmount);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money);
        Log.d(TAG, "pay: money == " + moneyStr);
        return moneyStr;
    }

    /**
     * The input is seconds since the epoch and is multiplied by 1000 for Date's milliseconds.
     * Formatting uses the device's default time zone. Non-numeric input, including null, returns
     * "".
     */
    public static String dateUtils(String time) {
        String time_string = "";
        try {
            long seconds = Long.parseLong(time);
            Date date = new Date(seconds*1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_string = format.format(date);
            Log.d(TAG, "dateUtils: time == "+time_string);
        }catch (Exception e){
            Log.e(TAG, "dateUtils: "+e.toString());
        }

        return time_string;
    }
    /**
     * Mutates and returns the same object. Each checked field that is null or "" is replaced with
     * defaultValue, except the friend list, which gets "{}" whatever defaultValue is.
     */
    public static  GameRoleInfo checkRoleInfo(GameRoleInfo roleInfo, String defaultValue) {
        Log.d(TAG, "checkRoleInfo: ");
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            Log.e(TAG, "checkRoleInfo: getServerID is " + roleInfo.getServerID());
            roleInfo.setServerID(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getServerName())) {
            Log.e(TAG, "checkRoleInfo: getServerName is " + roleInfo.getServerName());
            roleInfo.setServerName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + roleInfo.getGameRoleName());
            roleInfo.setGameRoleName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + roleInfo.getGameRoleID());
            roleInfo.setGameRoleID(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameBalance())) {
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + roleInfo.getGameBalance());
            roleInfo.setGameBalance(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getVipLevel())) {
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + roleInfo.getVipLevel());
            roleInfo.setVipLevel(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleLevel())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + roleInfo.getGameRoleLevel());
            roleInfo.setGameUserLevel(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyName())) {
            Log.e(TAG, "checkRoleInfo: getPartyName is " + roleInfo.getPartyName());
            roleInfo.setPartyName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + roleInfo.getRoleCreateTime());
            roleInfo.setRoleCreateTime(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyId())) {
            Log.e(TAG, "checkRoleInfo: getPartyId is " + roleInfo.getPartyId());
            roleInfo.setPartyId(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleGender())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + roleInfo.getGameRoleGender());
            roleInfo.setGameRoleGender(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getGameRolePower())) {
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + roleInfo.getGameRolePower());
            roleInfo.setGameRolePower(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyRoleId())) {
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + roleInfo.getPartyRoleId());
            roleInfo.setPartyRoleId(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getPartyRoleName())) {
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + roleInfo.getPartyRoleName());
            roleInfo.setPartyRoleName(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getProfession())) {
            Log.e(TAG, "checkRoleInfo: getProfession is " + roleInfo.getProfession());
            roleInfo.setProfession(defaultValue);
        }
        if (TextUtils.isEmpty(roleInfo.getProfessionId())) {
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + roleInfo.getProfessionId());
            roleInfo.setProfessionId(defaultValue);
        }
        // An empty friend list becomes the text of an empty JSON object instead of defaultValue.
        if (TextUtils.isEmpty(roleInfo.getFriendlist())) {
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + roleInfo.getFriendlist());
            roleInfo.setFriendlist("{}");
        }
        return roleInfo;
    }
}
