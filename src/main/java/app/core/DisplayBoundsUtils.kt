/*
 * Computes an activity's usable window bounds and checks a package's signing certificates against
 * known sets. getSafeBounds reads the window-configuration bounds by reflection, or the display
 * size if that fails. Outside multi-window mode it then widens them over the navigation bar and
 * display cutout wherever they sit flush against those areas. isTrustedPackage compares raw signer
 * bytes with a chosen certificate set, falling back to findMatchingSignature when no signer bytes
 * are available.
 */
package app.core

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import java.lang.reflect.InvocationTargetException

object DisplayBoundsUtils {

    @JvmField
    var instance: DisplayBoundsUtils? = null

    const val DEFAULT_MODE: Int = 0

    @JvmStatic
    fun getSafeBounds(activity: Activity): Rect {
        val r = Rect()
        val config = activity.resources.configuration
        // Reads the bounds from the hidden WindowConfiguration, falling back to the display size.
        try {
            val fWindowConfig = Configuration::class.java.getDeclaredField("windowConfiguration")
            fWindowConfig.isAccessible = true
            val mWindowConfig = fWindowConfig.get(config)
            if (activity.isInMultiWindowMode) {
                val mbBounds = mWindowConfig.javaClass.getDeclaredMethod("getBounds")
                r.set(mbBounds.invoke(mWindowConfig) as Rect)
            } else {
                val mWinAppBounds = mWindowConfig.javaClass.getDeclaredMethod("getAppBounds")
                r.set(mWinAppBounds.invoke(mWindowConfig) as Rect)
            }
        } catch (e: NoSuchFieldException) {
            activity.windowManager.defaultDisplay.getRectSize(r)
        } catch (e: NoSuchMethodException) {
            activity.windowManager.defaultDisplay.getRectSize(r)
        } catch (e: IllegalAccessException) {
            activity.windowManager.defaultDisplay.getRectSize(r)
        } catch (e: InvocationTargetException) {
            activity.windowManager.defaultDisplay.getRectSize(r)
        }

        val display = activity.windowManager.defaultDisplay
        val s = Point()
        // The real size includes system decorations and is the reference for every edge comparison
        // below.
        display.getRealSize(s)

        if (!activity.isInMultiWindowMode) {
            val res = activity.resources
            val resInd = res.getIdentifier("navigation_bar_height", "dimen", "android")
            val size = if (resInd > 0) res.getDimensionPixelSize(resInd) else 0

            // Only the first matching edge is widened, checked in the order bottom, right, left;
            // e.g. bottom 2260 plus a 140 px bar equals a real height of 2400, so bottom becomes
            // 2400.
            if (r.bottom + size == s.y) {
                r.bottom += size
            } else if (r.right + size == s.x) {
                r.right += size
            } else if (r.left == size) {
                r.left = 0
            }
        }

        // The cutout step runs only while the bounds still fall short of the real size.
        if ((r.width() < s.x || r.height() < s.y) && !activity.isInMultiWindowMode) {
            var cutout: DisplayCutout? = null
            // Reads the cutout from the hidden DisplayInfo of the display.
            try {
                val klazz = Class.forName("android.view.DisplayInfo")
                val constr = klazz.getConstructor()
                constr.isAccessible = true

                val disInf = constr.newInstance()
                val getDisInf = display.javaClass.getDeclaredMethod("getDisplayInfo", disInf.javaClass)
                getDisInf.isAccessible = true

                getDisInf.invoke(display, disInf)
                val cutF = disInf.javaClass.getDeclaredField("displayCutout")
                cutF.isAccessible = true

                val cutP = cutF.get(disInf)
                // Any other field value, or any caught reflection failure, leaves cutout null and
                // skips the adjustment.
                if (cutP is DisplayCutout) {
                    cutout = cutP
                }
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: NoSuchFieldException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            } catch (e: InstantiationException) {
            }

            if (cutout != null) {
                // An edge whose gap equals that side's safe inset is pushed to the display edge;
                // e.g. top 80 with safeInsetTop 80 becomes 0.
                if (r.left == cutout.safeInsetLeft) r.left = 0
                if (s.x - r.right == cutout.safeInsetRight) r.right += cutout.safeInsetRight
                if (r.top == cutout.safeInsetTop) r.top = 0
                if (s.y - r.bottom == cutout.safeInsetBottom) r.bottom += cutout.safeInsetBottom
            }
        }

        return r
    }

    @JvmStatic
    fun isTrustedPackage(info: PackageInfo?): Boolean {
        if (info == null) return false

        // False only for the two named packages without the system or updated-system flag; every
        // other package gets true.
        val withPermission = ("com.android.vending" != info.packageName
                && "com.google.android.gms" != info.packageName
                || info.applicationInfo != null && (info.applicationInfo!!.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)

        try {
            // The same flag later chooses between all KNOWN stubs and only the first.
            val certs = if (withPermission) KnownSignatures.RELEASE else KnownSignatures.DEBUG

            val digest: List<ByteArray> = when {
                // Only a single legacy signature is accepted; none or several yield an empty list.
                Build.VERSION.SDK_INT < 28 -> {
                    val sig = info.signatures
                    val cert: ByteArray? = if (sig != null && sig.size == 1) sig[0].toByteArray() else null
                    if (cert != null) listOf(cert) else emptyList()
                }
                Build.VERSION.SDK_INT >= 28 -> {
                    val packageSigningInfo = info.signingInfo
                    // The whole signing history is collected, so any earlier certificate can
                    // match; multiple signers yield an empty list.
                    if (packageSigningInfo != null && !packageSigningInfo.hasMultipleSigners()) {
                        if (packageSigningInfo.signingCertificateHistory != null) {
                            buildList {
                                for (signature in packageSigningInfo.signingCertificateHistory!!) {
                                    add(signature.toByteArray())
                                }
                            }
                        } else {
                            emptyList()
                        }
                    } else {
                        emptyList()
                    }
                }
                else -> {
                    throw IllegalStateException()
                }
            }

            // The resulting IllegalArgumentException is caught below to try the stub comparison
            // instead.
            require(digest.isNotEmpty()) { "Unable to obtain package certificate history." }

            for (signer in digest) {
                for (cert in certs) {
                    if (signer.contentEquals(cert)) {
                        return true
                    }
                }
            }
            return false
        } catch (e: IllegalArgumentException) {
            val matched = if (withPermission) findMatchingSignature(info, *KnownSignatures.KNOWN) else findMatchingSignature(info, KnownSignatures.KNOWN[0])
            if (matched != null) return true
        }

        return false
    }

    @JvmStatic
    fun findMatchingSignature(info: PackageInfo, vararg certs: CertificateStub): CertificateStub? {
        // Requires exactly one legacy signature, wrapped in a KeyBlock and compared by equals;
        // returns the first equal stub, else null.
        if (info.signatures != null && info.signatures!!.size == 1) {
            val sig = KeyBlock(info.signatures!![0].toByteArray())
            for (cert in certs) {
                if (cert == sig) return cert
            }
        }
        return null
    }
}
