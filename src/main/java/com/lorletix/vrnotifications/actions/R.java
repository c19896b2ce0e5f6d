package com.lorletix.vrnotifications.actions;

public class R {
  public static class drawable {
    public static final int chat = 2131230799;
    public static final int check = 2131230800;
    public static final int destination_filled = 2131230801;
    public static final int destination_outline = 2131230802;
    public static final int dismiss_call = 2131230803;
    public static final int download = 2131230804;
    public static final int follow_accept = 2131230806;
    public static final int follow_reject = 2131230807;
    public static final int friends = 2131230808;
    public static final int friends_add = 2131230809;
    public static final int info = 2131230814;
    public static final int invite_accept = 2131230815;
    public static final int invite_close = 2131230816;
    public static final int notif_alert = 2131230827;
    public static final int oc_icon_notifications_filled_24 = 2131230817;
    public static final int party = 2131230819;
    public static final int phone_call = 2131230823;
    public static final int play = 2131230824;
    public static final int share = 2131230826;
    public static final int trash = 2131230831;
    public static final int travel_go = 2131230832;
    public static final int travel_invite = 2131230863;
  }
}
