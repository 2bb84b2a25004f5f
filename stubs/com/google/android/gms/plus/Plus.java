/*
 * Stand-in for Google Play services' Plus entry point (the library is not available here).
 * Google sign-in is not rebuilt: the signed-in Google account of this device is the person set
 * with setSignedInPerson (by a test or the start); GoogleApiClient.connect() connects with it.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final class Account {
        private Account() {
        }

        /**
         * Drops the account of this connection: getCurrentPerson/getAccountName give null until the
         * next connect().
         */
        public void clearDefaultAccount(GoogleApiClient client) {
            client.clearAccount();
        }

        /**
         * The e-mail of the connected account, or null when not connected.
         */
        public String getAccountName(GoogleApiClient client) {
            Person person = client.getAccount();
            return person == null ? null : person.getAccountName();
        }
    }

    public static final class People {
        private People() {
        }

        /**
         * The connected person, or null when not connected.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.getAccount();
        }
    }

    public static final Api<Void> API = new Api<>("Plus.API");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private static volatile Person signedInPerson;

    private Plus() {
    }

    /**
     * Sets (or with null, removes) the Google account signed in on this device.
     */
    public static void setSignedInPerson(Person person) {
        signedInPerson = person;
    }

    public static Person getSignedInPerson() {
        return signedInPerson;
    }
}
