/*
 * Holds shared string constants: two message flag keys and the endpoint URLs of a payment API,
 * grouped by feature (credit cards and pay passwords, phone recharge, transfers, keys, vouchers,
 * real-person information, sales staff and wallet). Every URL already carries a query string that
 * selects the server method, so callers append further parameters with "&" rather than "?". For
 * example, URL_SALES_LIST + "&page=1" yields one query containing method, action and page. The
 * fields are public static and not final, so any code can reassign them at runtime.
 */
package com.aldera.platform.ui;

public class Const {
    /**
     * Flag keys identifying message types; they are plain keys, not URLs.
     */
    public static String FLAG_MSG_FACE = "msg_face";
    public static String FLAG_MSG_Login = "msg_login";
    /**
     * Credit card endpoints: listing, editing and deleting cards, the bank list, pay-gate choices,
     * and the card SMS code.
     */
    public static String URL_CREDIT_AY = "https://api.paycenter.example/v2/?method=creditcard_list";
    public static String URL_CREDIT_ADD = "https://api.paycenter.example/v2/?method=creditcard_edit";
    public static String URL_CREDIT_GETBANK = "https://api.paycenter.example/v2/?method=banklist";
    public static String URL_CREDIT_GIVE_GATE = "https://api.paycenter.example/v2/?method=paygate";
    /**
     * Pay-password status and setting; the method values must match the server exactly as written.
     */
    public static String URL_CREDIT_GIVE_ISSETPWD = "https://api.paycenter.example/v2/?method=paypwd_staus";
    public static String URL_CREDIT_SETPWD = "https://api.paycenter.example/v2/?method=paypwd_set";
    public static String URL_CREDIT_SETPWD_CODE = "https://api.paycenter.example/v2/?method=creditcard_sms";
    public static String URL_CREDIT_GIVE_MONEY_SURE = "https://api.paycenter.example/v2/?method=credit";
    public static String URL_CREDIT_DELET = "https://api.paycenter.example/v2/?method=creditcard_del";
    /**
     * Phone recharge: check the number first, then recharge.
     */
    public static String URL_PHONE_CHARGE_TELCHECK = "https://api.paycenter.example/v2/?method=telcheck";
    public static String URL_PHONE_CHARGE_RECHARGE = "https://api.paycenter.example/v2/?method=recharge";
    /**
     * Transfers: look up the receiving phone user, then send the money.
     */
    public static String URL_ZHUAN_TURNMONEY_PHONEUSER = "https://api.paycenter.example/v2/?method=turnmoney_phoneuser";
    public static String URL_ZHUAN_TURNMONEY = "https://api.paycenter.example/v2/?method=turnmoney";
    public static String URL_KEYS_PRICE = "https://api.paycenter.example/v2/?method=keys_price";
    public static String URL_KEYS_BUY = "https://api.paycenter.example/v2/?method=keys_buy";
    /**
     * Voucher link and payment QR code endpoints.
     */
    public static String URL_LINK = "https://api.paycenter.example/v2/?method=voucher_link";
    public static String URL_MSERVICE = "https://api.paycenter.example/v2/?method=my_pay_qcode";
    /**
     * Status check, code request, code resend and submit steps of the rpi flow.
     */
    public static String URL_RPISTAUS = "https://api.paycenter.example/v2/?method=rpistaus";
    public static String URL_RPI_CODE = "https://api.paycenter.example/v2/?method=rpi_code";
    public static String URL_RPI_CODE_RESEND = "https://api.paycenter.example/v2/?method=rpi_code_resend";
    public static String URL_RPI = "https://api.paycenter.example/v2/?method=rpi";
    /**
     * The sales and wallet endpoints also pass an action parameter alongside the method.
     */
    public static String URL_SALES_LIST = "https://api.paycenter.example/v2/?method=sales_list&action=sales";
    public static String URL_SALES_Add = "https://api.paycenter.example/v2/?method=sales_add&action=sales";
    public static String URL_SALES_DEL = "https://api.paycenter.example/v2/?method=sales_del&action=sales";
    public static String URL_SALES_MSG = "https://api.paycenter.example/v2/?method=send_sms&action=sales";
    public static String URL_SALES_PHOTO_LIST = "https://api.paycenter.example/v2/?method=sales_photo_list&action=sales";
    public static String URL_SALES_ALLOW = "https://api.paycenter.example/v2/?method=sales_allow&action=sales";
    public static String URL_BAG_WALLET = "https://api.paycenter.example/v2/?method=wallet&action=wallet";
}
