package com.selravel.syncaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import kjv.bible.tik.en.R;

/**
 * The app's account in the system's account list (of the app's package as type), added once.
 */
public class AccountHelper {

    public static void addAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String type = context.getPackageName();
        if (accountManager.getAccountsByType(type).length == 0) {
            accountManager.addAccountExplicitly(new Account(context.getString(R.string.app_name), type), null, null);
        }
    }
}
