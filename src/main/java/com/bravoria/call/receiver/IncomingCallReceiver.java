package com.bravoria.call.receiver;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import unnamed.AppContextProvider;

/**
 * The screen flash's incoming call handling. Only its label lookup is used from here.
 */
public final class IncomingCallReceiver {
    private IncomingCallReceiver() {
    }

    public static class CallHandler {
        /**
         * The contact's phone type for the number (ContactsContract.CommonDataKinds.Phone.TYPE_*),
         * 0 when the number is no contact's or contacts cannot be read.
         */
        public int getLabel(String number) {
            // A null or empty number is never looked up and counts as no contact.
            if (number == null || number.length() == 0) {
                return 0;
            }
            // The number becomes a path segment of the filter URI, so it is encoded; a '#' or '/'
            // would otherwise change the URI.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = null;
            try {
                cursor = AppContextProvider.getContext().getContentResolver()
                        .query(uri, new String[]{ContactsContract.PhoneLookup.TYPE}, null, null, null);
                // When several contacts match, only the first row's type is returned.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                // no contacts permission
            } finally {
                // Runs on every path, including the return from inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return 0;
        }
    }
}
