package app.core;

import java.util.Collections;
import java.util.Set;

/**
 * The settings a client is made with: the account's scopes, the scope string and the account name, the
 * sign-in options and, once a sign-in helper owns them, that owner's hash.
 */
public class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions(null, null, null);

    public final ScopeSet account;
    public final String scope;
    public final String accountName;
    public final Set secondCache;
    public Object settings;
    public int ownerHash;

    public ClientOptions(ScopeSet account, String scope, String accountName) {
        this.account = account;
        this.scope = scope;
        this.accountName = accountName;
        this.secondCache = account == null ? Collections.emptySet() : Collections.unmodifiableSet(account);
        this.settings = new SignInOptions();
    }
}
