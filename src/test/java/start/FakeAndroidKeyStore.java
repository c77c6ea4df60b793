/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator share one
 * in-memory map from alias to key. A generator set up with a KeyGenParameterSpec records its alias
 * and size, and the key it makes is stored under that alias, so a later KeyStore lookup by that
 * alias returns the same key. install has to run before the app asks for the provider. Keys live
 * only in this JVM's static map; storing and loading the store do nothing.
 */
package start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's key store for the app's encrypted preferences: Robolectric has no "AndroidKeyStore"
 * provider, so this one keeps AES keys in memory under the alias their KeyGenParameterSpec names.
 */
public final class FakeAndroidKeyStore {

    /**
     * Static and shared by Store and AesGenerator, so a key made by the generator is found by any
     * KeyStore instance and outlives one test's Application.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    public static synchronized void install() {
        // A second call, such as one from the next test class's setup, finds the provider already
        // registered and adds nothing.
        if (Security.getProvider("AndroidKeyStore") != null) {
            return;
        }
        Provider provider = new Provider("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore") {
        };
        // JCA creates these services by class name, so Store and AesGenerator must stay public
        // with public no-argument constructors.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        // Only AES is offered: asking this provider for any other key algorithm fails the lookup.
        provider.put("KeyGenerator.AES", AesGenerator.class.getName());
        Security.addProvider(provider);
    }

    public static class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load are no-ops, so KeyStore.load(null) succeeds and the entries exist only in
         * KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public boolean engineEntryInstanceOf(String alias, Class<? extends KeyStore.Entry> entryClass) {
            // Every held entry counts as a secret-key entry and never as a certificate entry.
            return KEYS.containsKey(alias) && entryClass.isAssignableFrom(KeyStore.SecretKeyEntry.class);
        }
    }

    public static class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Used when no init call sets a size.
         */
        private int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { size = keySize; }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // android.security.keystore.KeyGenParameterSpec, read by name: it lives in the sandbox.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                // Both getters are looked up by name on the spec's own class, so any object with
                // these two methods is accepted.
                size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                // A spec without these methods fails the generator's init.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Names the JDK's provider, so the key comes from real AES code and not from this
                // class again.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // A size of 0 or less falls back to 256: a spec reporting -1 yields a 256-bit key.
                generator.init(size > 0 ? size : 256);
                SecretKey key = generator.generateKey();
                // Without an alias the key is returned but never stored, so the KeyStore cannot
                // find it later.
                if (alias != null) {
                    KEYS.put(alias, key);
                }
                return key;
            } catch (Exception e) {
                // A missing SunJCE or a key size AES rejects surfaces here as an unchecked error.
                throw new IllegalStateException(e);
            }
        }
    }
}
