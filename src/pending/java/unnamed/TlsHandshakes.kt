/*
 * Turns a finished SSLSession into a Handshake record and opens TLS sessions over an existing
 * Connection. handshakeFromSession rejects a session whose cipher suite is a null suite or whose
 * protocol is NONE, then copies the certificates into immutable lists. The config-based tls
 * delegates to openTlsSession and shuts the connection down on failure. The builder-based overload
 * fills a TlsConfig with a new SecureRandom and the platform's default X509 trust manager before
 * calling it.
 */
package unnamed

import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.CoroutineContext

@JvmField
val RESOLUTION_ANCHOR_PROVIDER = NamedKey("ResolutionAnchorProvider", 1)

@Throws(IOException::class)
fun handshakeFromSession(session: SSLSession): Handshake {
  val cipherSuiteString = session.cipherSuite
      ?: throw IllegalStateException("cipherSuite == null")
  // These NULL suites mean no cipher was negotiated, so the session is rejected with an
  // IOException rather than mapped.
  if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString ||
    "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString) {
    throw IOException("cipherSuite == $cipherSuiteString")
  }
  val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
  val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
  if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
  val tlsVersion = tlsVersionForJavaName(tlsVersionString)
  // Peer certificates are read once here; an unverified peer yields an empty list.
  val peerCertificatesCopy: List<Certificate> = try {
    // A null array also becomes an empty list, and the lambda below returns this same list on
    // every call.
    session.peerCertificates?.let { immutableListOf(*it) } ?: emptyList()
  } catch (_: SSLPeerUnverifiedException) {
    emptyList()
  }
  return Handshake(
    tlsVersion = tlsVersion,
    cipherSuite = cipherSuite,
    localCertificates = session.localCertificates?.let { immutableListOf(*it) } ?: emptyList(),
    peerCertificatesFn = {
      peerCertificatesCopy
    },
  )
}

@Throws(IOException::class)
suspend fun tls(connection: Connection, context: CoroutineContext, config: TlsConfig): Socket {
  // On any Throwable, including cancellation, input is cancelled, output is closed with the same
  // cause and the socket is closed before the error is rethrown unchanged.
  try {
    return openTlsSession(connection.socket, connection.input, connection.output, config, context)
  } catch (cause: Throwable) {
    connection.input.cancel(cause)
    connection.output.close(cause)
    connection.socket.close()
    throw cause
  }
}

@Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
suspend fun tls(connection: Connection, context: CoroutineContext, block: TlsConfigBuilder.() -> Unit): Socket {
  val builder = TlsConfigBuilder()
  builder.block()
  val random = SecureRandom()
  val factory: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
  // A null KeyStore makes the factory use the platform's default trust store.
  factory.init(null as KeyStore?)
  val trustManagers: Array<TrustManager> = factory.trustManagers
  // first() throws NoSuchElementException if the factory provides no X509TrustManager.
  val trustManager = trustManagers.filterIsInstance<X509TrustManager>().first()
  return tls(
    connection,
    context,
    TlsConfig(random, builder.certificates, trustManager, builder.cipherSuites, builder.serverName),
  )
}
