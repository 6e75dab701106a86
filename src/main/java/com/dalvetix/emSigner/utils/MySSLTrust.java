/*
 * Delegates X509 certificate checks to the platform's default trust manager, which is fetched
 * fresh from a TrustManagerFactory on every call. The check methods turn a failed lookup into a
 * CertificateException, so the chain is rejected rather than passed, while getAcceptedIssuers
 * falls back to an empty array. trustAllCertificates wraps that same platform manager in an
 * SSLContext and installs its socket factory as the HttpsURLConnection default.
 */
package com.dalvetix.emSigner.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MySSLTrust implements X509TrustManager {
	private static TrustManager[] trustManagers;
	/**
	 * Empty fallback returned when the platform trust manager cannot be built; it is never
	 * written.
	 */
	private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[0];

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		platformTrustManagerOrFail().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		platformTrustManagerOrFail().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		try {
			return platformTrustManager().getAcceptedIssuers();
		} catch (GeneralSecurityException e) {
			return (_AcceptedIssuers);
		}
	}

	private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted CA store.
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		// Reached only if the factory yields no X509 manager; callers turn this into rejection or
		// an empty issuer list.
		throw new KeyStoreException("No X509TrustManager available");
	}

	private static X509TrustManager platformTrustManagerOrFail() throws CertificateException {
		try {
			return platformTrustManager();
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
	}

	public static void trustAllCertificates() {
		try {
			// Use the platform trust manager that validates certificate chains
			TrustManager[] trustAllCertificates = new TrustManager[]{
					platformTrustManager()
			};


			// Install the trust manager
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustAllCertificates, new SecureRandom());
			// This applies to connections opened after this call; any failure is swallowed and
			// leaves the previous default factory in place.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());


			// Host names are checked by the platform's default verifier
		} catch (Exception ignored) { }

	}
}
