/*
 * Runs one of three deferred jobs chosen by kind. Two of them return a certificate chain through a
 * CertificatePinner's cleaner. The third reads a lazily computed session, builds a DeviceIdResult
 * from it and reports to either a success or a failure callback. The first constructor always
 * picks the callback job; the second lets the caller choose.
 */
package app.core

import java.security.cert.X509Certificate

class ResultLambda : FunctionBase, ValueProvider {
    @JvmField val kind: Int
    @JvmField val source: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?

    constructor(
        source: ResultSource,
        onSuccess: ValueConsumer,
        onFailure: ValueConsumer,
    ) : super(0) {
        // The callback constructor always sets kind 1.
        kind = 1
        this.source = source
        arg1 = onSuccess
        arg2 = onFailure
    }

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The peer chain is cleaned first when a cleaner is configured.
                var certificates = arg1 as List<*>
                val cleaner = (source as CertificatePinner).cleaner
                if (cleaner != null) {
                    certificates = cleaner.clean(arg2 as String, certificates)
                }
                // Every element must be an X509Certificate, or the cast throws ClassCastException.
                certificates.map { it as X509Certificate }
            }
            1 -> {
                // An outcome that is already a Failure skips the session lookups and goes straight
                // to the failure callback.
                var outcome: Any? = (((source as ResultSource).resultLazy as LazyValue).value as Outcome).value
                if (outcome !is Failure) {
                    val session = outcome as Session
                    val apiFacade = session.apiFacade
                    val payload: Any? = try {
                        DeviceIdResult(
                            apiFacade.getVersion().version,
                            ((apiFacade.supportedLanguages as LazyValue).value as LanguageList).languages,
                            ((apiFacade.spaceLanguages as LazyValue).value as SpaceLanguageList).languages,
                            ((apiFacade.deviceId as LazyValue).value as DeviceIdInfo).actionType,
                        )
                    } catch (e: Throwable) {
                        // An exception from any facade lookup becomes a failure value instead of
                        // propagating.
                        ResultKit.createFailure(e)
                    }
                    outcome = Outcome(payload)
                }
                val value = CoreOps.unwrap(outcome)
                val onSuccess = arg1 as ValueConsumer
                // The failure callback always receives FailureReason.DEFAULT, not the original
                // exception.
                if (Outcome.exceptionOrNull(value) == null) {
                    onSuccess.accept(value)
                } else {
                    (arg2 as ValueConsumer).accept(FailureReason.DEFAULT)
                }
                SharedInstances.unit
            }
            else -> {
                val cleanedUp = (source as CertificatePinner).cleaner
                // This kind requires a cleaner; a null cleaner throws NullPointerException.
                val cleaner = cleanedUp!!
                val certificates = (arg1 as Provider3).peerCertificates
                // The chain is cleaned for the host taken from the address URL.
                cleaner.clean((arg2 as Address).url.host, certificates)
            }
        }
    }

    constructor(source: CertificatePinner, arg1: Any?, arg2: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.source = source
        this.arg1 = arg1
        this.arg2 = arg2
    }
}
