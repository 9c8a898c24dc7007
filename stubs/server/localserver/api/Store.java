// Stands in for the API server's database and SMS gateway: accounts with their login tokens, the SMS codes sent
// (written to stdout, since no SMS can go out), and named tables that the areas keep their records in. In memory.
package localserver.api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** How long an SMS code stays valid. */
    public static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byUserid = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence = 100000;

    /** A new id, unique in this store (numeric text). */
    public synchronized String nextId() {
        return String.valueOf(++sequence);
    }

    public synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this);
            tables.put(name, table);
        }
        return table;
    }

    // ---- accounts

    public synchronized Account createAccount(String phone) {
        if (byPhone.containsKey(phone)) {
            throw new IllegalStateException("account exists: " + phone);
        }
        Account account = new Account(nextId(), phone);
        byPhone.put(phone, account);
        byUserid.put(account.userid, account);
        return account;
    }

    public synchronized Account accountByPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    public synchronized Account accountByUserid(String userid) {
        return userid == null ? null : byUserid.get(userid);
    }

    public synchronized Account accountByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(byUserid.values());
    }

    /** Gives the account a new login token; the one it had before stops working. */
    public synchronized String login(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.token, account);
        return account.token;
    }

    // ---- SMS gateway

    /** Makes a new 6-digit code for the phone and "sends" it: prints it to stdout. */
    public synchronized String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis()), type});
        System.out.println("[sms] to " + phone + " (" + type + "): verification code " + code);
        return code;
    }

    /** The last code sent to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** As the app's validateresult: 0 wrong code, 1 valid, 2 expired. */
    public synchronized int checkSms(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            return 0;
        }
        return System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MILLIS ? 2 : 1;
    }

    /** A code works once: after a login or registration with it, it is gone. */
    public synchronized void useSms(String phone) {
        smsCodes.remove(phone);
    }
}
