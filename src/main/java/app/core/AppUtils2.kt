package app.core

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.android.apksig.internal.asn1.Asn1BerParser as Asn1Parser
import com.android.apksig.internal.asn1.Asn1DecodingException as Asn1DecodingFailure
import com.android.apksig.internal.asn1.Asn1DerEncoder as Asn1Encoder
import com.android.apksig.internal.asn1.Asn1EncodingException as Asn1EncodingFailure
import com.android.apksig.internal.asn1.Asn1Type as Asn1DataType
import com.android.apksig.internal.x509.RSAPublicKey
import com.android.apksig.internal.x509.SubjectPublicKeyInfo
import com.android.apksig.util.DataSource as ByteSource
import com.garbetro.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.Closeable
import java.io.IOException
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.DigestException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

import kotlin.math.sqrt

import org.xmlpull.v1.XmlPullParserException

abstract class AppUtils2 {

    abstract fun describe(): String

    companion object {

        @JvmField
        var dialogShown = true

        @JvmField
        var suppressLayoutSupported = true

        @JvmField
        val DIGEST_ALGORITHMS = arrayOf(
                DigestAlgorithm.CHUNKED_SHA512,
                DigestAlgorithm.VERITY_CHUNKED_SHA256,
                DigestAlgorithm.CHUNKED_SHA256)

        @JvmField
        val NO_RECYCLE_POOL = PoolAdapter(14)

        @JvmField
        val FLAGS = BooleanArray(3)

        @JvmField
        val noThreadElements = NamedMarker("NO_THREAD_ELEMENTS", 7)

        @JvmField
        val COUNT_ELEMENTS = ContextOperation(6)

        @JvmField
        val FIND_ELEMENT = ContextOperation(7)

        @JvmField
        val UPDATE_STATE = ContextOperation(8)

        @JvmStatic
        fun applyMatchParent(container: WidgetContainer, solver: LinearSolver, widget: LayoutWidget) {
            widget.horizontalResolution = -1
            val baseline = widget.baselineAnchor
            val bottom = widget.bottomAnchor
            val top = widget.topAnchor
            val right = widget.rightAnchor
            val left = widget.leftAnchor
            widget.verticalResolution = -1
            val containerHorizontal = container.dimensionBehaviors[0]
            val matchParent = DimensionBehavior.MATCH_PARENT
            val wrapContent = DimensionBehavior.WRAP_CONTENT
            if (containerHorizontal != wrapContent && widget.dimensionBehaviors[0] == matchParent) {
                val leftPos = left.margin
                val rightPos = container.getWidth() - right.margin
                left.solverVariable = solver.createVariable(left)
                right.solverVariable = solver.createVariable(right)
                solver.addEquality(left.solverVariable, leftPos)
                solver.addEquality(right.solverVariable, rightPos)
                widget.horizontalResolution = 2
                widget.x = leftPos
                widget.width = rightPos - leftPos
                val minWidth = widget.minWidth
                if (widget.width < minWidth) {
                    widget.width = minWidth
                }
            }
            if (container.dimensionBehaviors[1] != wrapContent && widget.dimensionBehaviors[1] == matchParent) {
                val topPos = top.margin
                val bottomPos = container.getHeight() - bottom.margin
                top.solverVariable = solver.createVariable(top)
                bottom.solverVariable = solver.createVariable(bottom)
                solver.addEquality(top.solverVariable, topPos)
                solver.addEquality(bottom.solverVariable, bottomPos)
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    baseline.solverVariable = solver.createVariable(baseline)
                    solver.addEquality(baseline.solverVariable, widget.baselineDistance + topPos)
                }
                widget.verticalResolution = 2
                widget.y = topPos
                widget.height = bottomPos - topPos
                val minHeight = widget.minHeight
                if (widget.height < minHeight) {
                    widget.height = minHeight
                }
            }
        }

        @JvmStatic
        fun addSpacer(layout: LinearLayout, activity: Activity, height: Int) {
            val view = View(activity)
            view.layoutParams = LinearLayout.LayoutParams(-1, dp(activity, height.toFloat()))
            layout.addView(view)
        }

        @JvmStatic
        fun updateThreadContext(context: Composable, countOrElement: Any?): Any? {
            var state = countOrElement
            if (state == null) {
                state = context.fold(0, COUNT_ELEMENTS)!!
            }
            if (state === 0) {
                return noThreadElements
            }
            if (state !is Int) {
                // this branch always fails with a NullPointerException
                throw NullPointerException()
            }
            return context.fold(ContextState(state.toInt(), context), UPDATE_STATE)
        }

        @JvmStatic
        fun canResolveDimension(
                parentHorizontal: DimensionBehavior,
                parentVertical: DimensionBehavior,
                horizontal: DimensionBehavior,
                vertical: DimensionBehavior
        ): Boolean {
            val matchParent = DimensionBehavior.MATCH_PARENT
            val wrapContent = DimensionBehavior.WRAP_CONTENT
            val fixed = DimensionBehavior.FIXED
            return !(horizontal != fixed && horizontal != wrapContent && (horizontal != matchParent || parentHorizontal == wrapContent))
                    || !(vertical != fixed && vertical != wrapContent && (vertical != matchParent || parentVertical == wrapContent))
        }

        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun verifyContentDigests(
                beforeSigningBlock: ByteSource,
                centralDirectory: ByteSource,
                eocd: ByteBuffer,
                algorithms: HashSet<DigestAlgorithm>,
                result: VerificationResult
        ) {
            if (algorithms.isEmpty()) {
                throw RuntimeException("No content digests found")
            }
            val eocdCopy = ByteBuffer.allocate(eocd.remaining())
            val position = eocd.position()
            eocdCopy.order(ByteOrder.LITTLE_ENDIAN)
            eocdCopy.put(eocd)
            (eocdCopy as Buffer).flip()
            (eocd as Buffer).position(position)
            MiscUtils.setCentralDirectoryOffset(eocdCopy, beforeSigningBlock.size())
            val digests: HashMap<DigestAlgorithm, ByteArray>
            try {
                digests = computeContentDigests(algorithms, beforeSigningBlock, centralDirectory, BufferByteSource(eocdCopy, true))
                if (digests.containsKey(DigestAlgorithm.VERITY_CHUNKED_SHA256)) {
                    if (beforeSigningBlock.size() % 4096L != 0L) {
                        throw RuntimeException("APK Signing Block is not aligned on 4k boundary: " + beforeSigningBlock.size())
                    }
                    MiscUtils.checkLittleEndian(eocd)
                    val blockSize = (eocd.getInt(eocd.position() + 16).toLong() and 0xffffffffL) - beforeSigningBlock.size()
                    if (blockSize % 4096L != 0L) {
                        throw RuntimeException("APK Signing Block size is not multiple of page size: $blockSize")
                    }
                }
            } catch (e: DigestException) {
                throw RuntimeException("Failed to compute content digests", e)
            }
            if (algorithms != digests.keys) {
                throw RuntimeException("Mismatch between sets of requested and computed content digests . Requested: "
                        + algorithms + ", computed: " + digests.keys)
            }
            for (signerItem in result.signers) {
                val signer = signerItem as SignerResult
                for (digestItem in signer.contentDigests) {
                    val digest = digestItem as SignedDigest
                    val signatureAlgorithm = SignatureAlgorithm.findById(digest.signatureAlgorithmId) ?: continue
                    val algorithm = signatureAlgorithm.contentDigestAlgorithm
                    if (!algorithms.contains(algorithm)) {
                        continue
                    }
                    val expected = digest.value
                    val actual = digests[algorithm]
                    if (!Arrays.equals(expected, actual)) {
                        val version = result.schemeVersion
                        if (version == 2) {
                            signer.addError(IssueKind.V2_SIG_APK_DIGEST_DID_NOT_VERIFY,
                                    algorithm, HexEncoding.toHex(expected), HexEncoding.toHex(actual))
                            continue
                        }
                        if (version == 3) {
                            signer.addError(IssueKind.V3_SIG_APK_DIGEST_DID_NOT_VERIFY,
                                    algorithm, HexEncoding.toHex(expected), HexEncoding.toHex(actual))
                        }
                        continue
                    }
                    signer.verifiedDigests.put(algorithm, actual)
                }
            }
        }

        @JvmStatic
        fun addSuppressedCompat(target: Throwable, suppressed: Throwable) {
            if (target !== suppressed) {
                val version = RuntimeVersion.sdkVersion
                if (version != null && version.toInt() < 19) {
                    val method = SuppressedReflection.addSuppressedMethod
                    if (method != null) {
                        method.invoke(target, suppressed)
                        return
                    }
                } else {
                    (target as java.lang.Throwable).addSuppressed(suppressed)
                }
            }
        }

        @JvmStatic
        fun setSuppressLayoutCompat(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                ViewGroupApi.suppressLayout(group, suppress)
                return
            }
            if (suppressLayoutSupported) {
                try {
                    ViewGroupApi.suppressLayout(group, suppress)
                    return
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                    return
                }
            }
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            return value === MiscUtils.CLOSED
        }

        @JvmStatic
        fun createLazy(mode: LazyMode, initializer: ValueProvider): LazyValue {
            val uninitialized = UninitializedMarker.INSTANCE
            val ordinal = mode.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoMatchingBranchException()
                    }
                    val lazy = PlainLazy()
                    lazy.initializer = initializer
                    lazy.value = uninitialized
                    return lazy
                }
                val lazy = PublishedLazy()
                lazy.initializer = initializer
                lazy.value = uninitialized
                return lazy
            }
            return LockedLazy(initializer)
        }

        @JvmStatic
        fun writeInt(value: Int, bytes: ByteArray) {
            bytes[1] = (value and 0xff).toByte()
            bytes[2] = (value shr 8 and 0xff).toByte()
            bytes[3] = (value shr 16 and 0xff).toByte()
            bytes[4] = (value shr 24 and 0xff).toByte()
        }

        @JvmStatic
        fun createSynchronizedLazy(initializer: ValueProvider): LockedLazy {
            return LockedLazy(initializer)
        }

        @JvmStatic
        fun describeTag(tagClass: Int, tagNumber: Int): String {
            val className = tagClassName(tagClass)
            val typeName = when (tagNumber) {
                16 -> "SEQUENCE"
                17 -> "SET"
                23 -> "UTC TIME"
                24 -> "GENERALIZED TIME"
                1 -> "BOOLEAN"
                2 -> "INTEGER"
                3 -> "BIT STRING"
                4 -> "OCTET STRING"
                5 -> "NULL"
                6 -> "OBJECT IDENTIFIER"
                else -> "0x" + Integer.toHexString(tagNumber)
            }
            if (className.isEmpty()) {
                return typeName
            }
            return "$className $typeName"
        }

        @JvmStatic
        fun restoreThreadContext(context: Composable, oldState: Any?) {
            if (oldState !== noThreadElements) {
                if (oldState !is ContextState) {
                    context.fold(null, FIND_ELEMENT) as Any
                    // this branch always fails with a NullPointerException
                    throw NullPointerException()
                }
                val lastIndex = oldState.elements.size - 1
                if (lastIndex >= 0) {
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun resolveColor(activity: Activity, attr: Int, fallback: Int): Int {
            val value = TypedValue()
            if (activity.theme.resolveAttribute(attr, value, true)) {
                return value.data
            }
            return fallback
        }

        @JvmStatic
        fun showConfirmSheet(activity: Activity, callback: SheetCallback) {
            val dialog = SheetDialog(activity)
            dialogShown = true
            val surface = resolveColor(activity, R.attr.colorSurface, Color.parseColor(decode(1825847860, "")))
            val primary = resolveColor(activity, R.attr.colorPrimary, Color.parseColor(decode(1243388148, "")))
            val onSurface = resolveColor(activity, R.attr.colorOnSurface, Color.parseColor(decode(1223458209, "")))
            val outline = resolveColor(activity, R.attr.colorOutline, Color.parseColor(decode(1185756231, "")))
            val primaryContainer = resolveColor(activity, R.attr.colorPrimaryContainer, Color.parseColor(decode(1753511027, "")))
            val onPrimaryContainer = resolveColor(activity, R.attr.colorOnPrimaryContainer, Color.parseColor(decode(1243807367, "")))
            val root = LinearLayout(activity)
            root.orientation = 1
            root.setPadding(dp(activity, 24.0f), dp(activity, 14.0f), dp(activity, 24.0f), dp(activity, 32.0f))
            val background = GradientDrawable()
            background.setColor(surface)
            background.cornerRadii = floatArrayOf(dp(activity, 28.0f).toFloat(), dp(activity, 28.0f).toFloat(),
                    dp(activity, 28.0f).toFloat(), dp(activity, 28.0f).toFloat(), 0.0f, 0.0f, 0.0f, 0.0f)
            root.background = background
            val handle = View(activity)
            val handleParams = LinearLayout.LayoutParams(dp(activity, 36.0f), dp(activity, 4.0f))
            handleParams.gravity = 1
            handleParams.bottomMargin = dp(activity, 24.0f)
            val handleBackground = SharedHelpers.newBackgroundFor(handle, handleParams)
            handleBackground.setColor(onSurface and 0xffffff or 0x25000000)
            handleBackground.cornerRadius = dp(activity, 2.0f).toFloat()
            handle.background = handleBackground
            root.addView(handle)
            val tabBar = FrameLayout(activity)
            val tabBarParams = LinearLayout.LayoutParams(-1, dp(activity, 44.0f))
            tabBarParams.bottomMargin = dp(activity, 24.0f)
            tabBar.layoutParams = tabBarParams
            val tabBarBackground = GradientDrawable()
            tabBarBackground.setColor(0)
            tabBarBackground.setStroke(dp(activity, 1.0f), outline)
            tabBarBackground.cornerRadius = dp(activity, 22.0f).toFloat()
            tabBar.background = tabBarBackground
            val indicator = View(activity)
            indicator.layoutParams = FrameLayout.LayoutParams(0, -1)
            val indicatorBackground = GradientDrawable()
            indicatorBackground.setColor(primary)
            indicatorBackground.cornerRadius = dp(activity, 22.0f).toFloat()
            indicator.background = indicatorBackground
            tabBar.addView(indicator)
            val tabs = LinearLayout(activity)
            tabs.orientation = 0
            tabs.layoutParams = FrameLayout.LayoutParams(-1, -1)
            val firstTab = createTab(activity, decode(1513236013, ""), true, onSurface)
            val secondTab = createTab(activity, decode(1513168819, ""), false, onSurface)
            tabs.addView(firstTab)
            tabs.addView(secondTab)
            tabBar.addView(tabs)
            tabBar.addOnLayoutChangeListener(ViewLayoutListener(1, indicator))
            root.addView(tabBar)
            val firstField = createInputField(activity, decode(752749997, ""), false)
            val passwordField = createInputField(activity, decode(752886579, ""), true)
            val extraField = createInputField(activity, decode(396802102, ""), false)
            val extraFieldView = extraField.root
            extraFieldView.visibility = 8
            root.addView(firstField.root)
            addSpacer(root, activity, 14)
            root.addView(passwordField.root)
            addSpacer(root, activity, 14)
            root.addView(extraFieldView)
            addSpacer(root, activity, 24)
            val button = CardView(activity)
            button.layoutParams = LinearLayout.LayoutParams(-1, dp(activity, 52.0f))
            button.radius = dp(activity, 26.0f).toFloat()
            button.cardElevation = 0.0f
            button.setCardBackgroundColor(primaryContainer)
            val buttonLabel = TextView(activity)
            TextHelpers.applyText("", 1663374933, buttonLabel, 2, 16.0f)
            buttonLabel.typeface = Typeface.DEFAULT
            buttonLabel.setTextColor(onPrimaryContainer)
            buttonLabel.gravity = 17
            button.addView(buttonLabel)
            root.addView(button)
            val tabListener = TabSwitchListener(firstTab, activity, indicator, tabBar, secondTab, onSurface, root, extraField, buttonLabel)
            firstTab.setOnClickListener(tabListener)
            secondTab.setOnClickListener(tabListener)
            button.setOnClickListener(SubmitListener(firstField, passwordField, extraField, activity, button, dialog, callback, firstTab, 1))
            dialog.setContentView(root)
            val window = dialog.window
            if (window != null) {
                window.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(0)
                window.setSoftInputMode(16)
            }
            dialog.show()
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).state = 3
            }
        }

        @JvmStatic
        fun tagClassName(tagClass: Int): String {
            if (tagClass != 0) {
                if (tagClass != 1) {
                    if (tagClass != 2) {
                        if (tagClass != 3) {
                            throw IllegalArgumentException("Unsupported type class: $tagClass")
                        }
                        return "PRIVATE"
                    }
                    return ""
                }
                return "APPLICATION"
            }
            return "UNIVERSAL"
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkType(value: TypedValue, current: ValueType?, found: ValueType?, typeName: String, foundName: String): ValueType? {
            if (current != null && current !== found) {
                throw XmlPullParserException("Type is " + typeName + " but found " + foundName + ": " + value.data)
            }
            if (current == null) {
                return found
            }
            return current
        }

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            val sum = a.toLong() + b
            val result = sum.toInt()
            if (sum != result.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return result
        }

        @JvmStatic
        fun tagClassCode(tagClass: TagClass): Int {
            val ordinal = tagClass.ordinal
            if (ordinal != 0) {
                var code = 1
                if (ordinal != 1) {
                    code = 2
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw IllegalArgumentException("Unsupported tag class: $tagClass")
                        }
                        return 3
                    }
                }
                return code
            }
            return 0
        }

        @JvmStatic
        fun findWidgetGroup(widget: LayoutWidget, orientation: Int, groups: ArrayList<WidgetGroup>, group: WidgetGroup?): WidgetGroup? {
            var current = group
            val groupId: Int
            if (orientation == 0) {
                groupId = widget.horizontalGroupId
            } else {
                groupId = widget.verticalGroupId
            }
            if (groupId != -1 && (current == null || groupId != current.id)) {
                var index = 0
                while (index < groups.size) {
                    val candidate = groups[index]
                    if (candidate.id == groupId) {
                        if (current != null) {
                            current.moveTo(orientation, candidate)
                            groups.remove(current)
                        }
                        current = candidate
                        break
                    }
                    index++
                }
            } else if (groupId != -1) {
                return current
            }
            if (current == null) {
                if (widget is HelperWidget) {
                    var index = 0
                    var helperGroupId = -1
                    while (true) {
                        if (index >= widget.widgetCount) {
                            helperGroupId = -1
                            break
                        }
                        val child = widget.widgets[index]
                        if (orientation == 0) {
                            helperGroupId = child.horizontalGroupId
                            if (helperGroupId != -1) {
                                break
                            }
                        }
                        if (orientation == 1) {
                            helperGroupId = child.verticalGroupId
                            if (helperGroupId != -1) {
                                break
                            }
                        }
                        index++
                    }
                    if (helperGroupId != -1) {
                        for (position in 0 until groups.size) {
                            val candidate = groups[position]
                            if (candidate.id == helperGroupId) {
                                current = candidate
                                break
                            }
                        }
                    }
                }
                if (current == null) {
                    val created = WidgetGroup()
                    created.widgets = ArrayList()
                    created.resultList = null
                    created.lastPosition = -1
                    created.id = WidgetGroup.nextId++
                    created.orientation = orientation
                    current = created
                }
                groups.add(current)
            }
            val currentId = current.id
            val members = current.widgets
            if (members.contains(widget)) {
                return current
            }
            members.add(widget)
            if (widget is GuidelineWidget) {
                widget.anchor.collectDependents(if (widget.orientation == 0) 1 else 0, groups, current)
            }
            if (orientation == 0) {
                widget.horizontalGroupId = currentId
                widget.leftAnchor.collectDependents(orientation, groups, current)
                widget.rightAnchor.collectDependents(orientation, groups, current)
            } else {
                widget.verticalGroupId = currentId
                widget.topAnchor.collectDependents(orientation, groups, current)
                widget.baselineAnchor.collectDependents(orientation, groups, current)
                widget.bottomAnchor.collectDependents(orientation, groups, current)
            }
            widget.centerAnchor.collectDependents(orientation, groups, current)
            return current
        }

        @JvmStatic
        fun tlsVersionFromJavaName(javaName: String): TlsVersionKind {
            when (javaName) {
                "TLSv1.1" -> return TlsVersionKind.TLS_1_1
                "TLSv1.2" -> return TlsVersionKind.TLS_1_2
                "TLSv1.3" -> return TlsVersionKind.TLS_1_3
                "TLSv1" -> return TlsVersionKind.TLS_1_0
                "SSLv3" -> return TlsVersionKind.SSL_3_0
            }
            throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        @JvmStatic
        fun regularPolygon(vertexCount: Int, radius: Float, rounding: CornerRounding, perVertexRounding: List<CornerRounding?>?): RoundedShape {
            val vertices = FloatArray(vertexCount * 2)
            var position = 0
            for (index in 0 until vertexCount) {
                val point = PointMath.add(
                        ShapeMath.radialToCartesian(radius, ShapeMath.FLOAT_PI / vertexCount * 2 * index),
                        PointPacking.pack(0.0f, 0.0f))
                val yPosition = position + 1
                vertices[position] = PointMath.xOf(point)
                position += 2
                vertices[yPosition] = PointMath.yOf(point)
            }
            return roundedPolygon(vertices, rounding, perVertexRounding, 0.0f, 0.0f)
        }

        @JvmStatic
        fun tagNumberFor(dataType: Asn1DataType): Int {
            when (dataType.ordinal) {
                2 -> return 2
                3 -> return 6
                4 -> return 4
                5, 6 -> return 16
                7 -> return 17
                8 -> return 3
                9 -> return 23
                10 -> return 24
                11 -> return 1
                else -> throw IllegalArgumentException("Unsupported data type: $dataType")
            }
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (diff < 0) diff + negatedStep else diff) + end
                }
            }
            return end
        }

        @JvmStatic
        fun roundedPolygon(
                vertices: FloatArray,
                rounding: CornerRounding,
                perVertexRounding: List<CornerRounding?>?,
                centerX: Float,
                centerY: Float
        ): RoundedShape {
            val one = 1.0f
            val defaultRounding = rounding
            if (vertices.size < 6) {
                throw IllegalArgumentException("Polygons must have at least 3 vertices")
            }
            if (vertices.size % 2 == 1) {
                throw IllegalArgumentException("The vertices array should have even size")
            }
            if (perVertexRounding != null && perVertexRounding.size * 2 != vertices.size) {
                throw IllegalArgumentException("perVertexRounding list should be either null or the same size as the number of vertices (vertices.size / 2)")
            }
            val cornerCurves = ArrayList<List<CubicCurve>>()
            val vertexCount = vertices.size / 2
            val corners = ArrayList<CornerData>()
            for (vertex in 0 until vertexCount) {
                val vertexRounding = perVertexRounding?.get(vertex) ?: defaultRounding
                val previous = (vertex + vertexCount - 1) % vertexCount * 2
                val next = (vertex + 1) % vertexCount * 2
                val previousPoint = PointPacking.pack(vertices[previous], vertices[previous + 1])
                val current = vertex * 2
                val point = PointPacking.pack(vertices[current], vertices[current + 1])
                val nextPoint = PointPacking.pack(vertices[next], vertices[next + 1])
                corners.add(CornerData(previousPoint, point, nextPoint, vertexRounding))
            }
            // per side: how much of the requested round cut and of the smoothing cut fits
            val cutAdjustments = (0 until vertexCount).map { vertex ->
                val roundCut = corners[vertex].roundCut
                val following = (vertex + 1) % vertexCount
                val totalRoundCut = roundCut + corners[following].roundCut
                val currentCut = corners[vertex].expectedCut()
                val totalCut = corners[following].expectedCut() + currentCut
                val start = vertex * 2
                val startX = vertices[start]
                val startY = vertices[start + 1]
                val end = following * 2
                val endX = vertices[end]
                val endY = vertices[end + 1]
                val dx = startX - endX
                val dy = startY - endY
                val sideLength = sqrt(dy * dy + dx * dx)
                if (totalRoundCut > sideLength) {
                    Pair(sideLength / totalRoundCut, 0.0f)
                } else if (totalCut > sideLength) {
                    Pair(one, (sideLength - totalRoundCut) / (totalCut - totalRoundCut))
                } else {
                    Pair(one, one)
                }
            }
            for (vertex in 0 until vertexCount) {
                var cuts = FloatArray(2)
                var pass = 0
                var cutCount = 0
                while (pass < 2) {
                    val adjustment = cutAdjustments[(vertex + vertexCount - 1 + pass) % vertexCount]
                    val roundCutRatio = adjustment.first
                    val cutRatio = adjustment.second
                    val scaledRoundCut = corners[vertex].roundCut * roundCutRatio
                    val cut = SharedHelpers.combineCut(corners[vertex].expectedCut(), corners[vertex].roundCut, cutRatio, scaledRoundCut)
                    val newCount = cutCount + 1
                    if (cuts.size < newCount) {
                        cuts = Arrays.copyOf(cuts, Math.max(newCount, cuts.size * 3 / 2))
                    }
                    cuts[cutCount] = cut
                    pass++
                    cutCount = newCount
                }
                val corner = corners[vertex]
                if (cutCount <= 0) {
                    throw IndexOutOfBoundsException("Index must be between 0 and size")
                }
                val firstCut = cuts[0]
                if (1 >= cutCount) {
                    throw IndexOutOfBoundsException("Index must be between 0 and size")
                }
                val secondCut = cuts[1]
                val secondDirection = corner.secondDirection
                val firstDirection = corner.firstDirection
                val radius = corner.cornerRadius
                val cornerPoint = corner.cornerPoint
                val minCut = Math.min(firstCut, secondCut)
                val roundCut = corner.roundCut
                val curves: List<CubicCurve>
                if (!(roundCut < 0.0001f) && !(minCut < 0.0001f) && !(radius < 0.0001f)) {
                    val allowedCut = Math.min(minCut, roundCut)
                    val firstSmoothing = corner.smoothingFor(firstCut)
                    val secondSmoothing = corner.smoothingFor(secondCut)
                    val actualRadius = radius * allowedCut / roundCut
                    val centerDistance = sqrt(allowedCut * allowedCut + actualRadius * actualRadius)
                    corner.center = PointMath.add(cornerPoint, PointMath.scale(
                            PointMath.direction(PointMath.divide(PointMath.add(firstDirection, secondDirection), 2.0f)), centerDistance))
                    val firstIntersection = PointMath.add(cornerPoint, PointMath.scale(firstDirection, allowedCut))
                    val secondIntersection = PointMath.add(cornerPoint, PointMath.scale(secondDirection, allowedCut))
                    val firstFlank = CornerData.flankingCurve(allowedCut, firstSmoothing, corner.cornerPoint, corner.previousPoint,
                            firstIntersection, secondIntersection, corner.center, actualRadius)
                    val secondFlankForward = CornerData.flankingCurve(allowedCut, secondSmoothing, corner.cornerPoint, corner.nextPoint,
                            secondIntersection, firstIntersection, corner.center, actualRadius)
                    val reversedStartX = secondFlankForward.endX()
                    val reversedStartY = secondFlankForward.endY()
                    val forwardPoints = secondFlankForward.points
                    // the second flank is reversed so the corner runs in one direction
                    val secondFlank = CurveFactory.cubic(reversedStartX, reversedStartY, forwardPoints[4], forwardPoints[5],
                            forwardPoints[2], forwardPoints[3], forwardPoints[0], forwardPoints[1])
                    val circleCenterX = PointMath.xOf(corner.center)
                    val circleCenterY = PointMath.yOf(corner.center)
                    val arcStartX = firstFlank.endX()
                    val arcStartY = firstFlank.endY()
                    val secondPoints = secondFlank.points
                    val arcEndX = secondPoints[0]
                    val arcEndY = secondPoints[1]
                    val startOffsetX = arcStartX - circleCenterX
                    val startOffsetY = arcStartY - circleCenterY
                    val startDirection = ShapeMath.directionOf(startOffsetX, startOffsetY)
                    val endOffsetX = arcEndX - circleCenterX
                    val endOffsetY = arcEndY - circleCenterY
                    val endDirection = ShapeMath.directionOf(endOffsetX, endOffsetY)
                    val startNormal = PointPacking.pack(-PointMath.yOf(startDirection), PointMath.xOf(startDirection))
                    val endNormal = PointPacking.pack(-PointMath.yOf(endDirection), PointMath.xOf(endDirection))
                    val normalDotX = PointMath.xOf(startNormal) * endOffsetX
                    val clockwise = PointMath.yOf(startNormal) * endOffsetY + normalDotX >= 0.0f
                    val cosine = PointMath.dot(startDirection, endDirection)
                    val arc: CubicCurve
                    if (cosine > 0.999f) {
                        arc = CurveFactory.cubic(arcStartX, arcStartY,
                                ShapeMath.interpolate(arcStartX, arcEndX, 0.33333334f), ShapeMath.interpolate(arcStartY, arcEndY, 0.33333334f),
                                ShapeMath.interpolate(arcStartX, arcEndX, 0.6666667f), ShapeMath.interpolate(arcStartY, arcEndY, 0.6666667f),
                                arcEndX, arcEndY)
                    } else {
                        val handleBase = sqrt(startOffsetY * startOffsetY + startOffsetX * startOffsetX) * 4.0f / 3.0f
                        val unit = 1.0f
                        val oneMinusCosine = unit - cosine
                        val handleLength = (sqrt(2 * oneMinusCosine) - sqrt(unit - cosine * cosine)) * handleBase / oneMinusCosine *
                                (if (clockwise) 1.0f else -1.0f)
                        arc = CurveFactory.cubic(arcStartX, arcStartY,
                                PointMath.xOf(startNormal) * handleLength + arcStartX, PointMath.yOf(startNormal) * handleLength + arcStartY,
                                arcEndX - PointMath.xOf(endNormal) * handleLength, arcEndY - PointMath.yOf(endNormal) * handleLength,
                                arcEndX, arcEndY)
                    }
                    curves = listOf(firstFlank, arc, secondFlank)
                } else {
                    corner.center = cornerPoint
                    val startX = PointMath.xOf(cornerPoint)
                    val startY = PointMath.yOf(cornerPoint)
                    val endX = PointMath.xOf(cornerPoint)
                    val endY = PointMath.yOf(cornerPoint)
                    curves = listOf(CurveFactory.cubic(startX, startY,
                            ShapeMath.interpolate(startX, endX, 0.33333334f), ShapeMath.interpolate(startY, endY, 0.33333334f),
                            ShapeMath.interpolate(startX, endX, 0.6666667f), ShapeMath.interpolate(startY, endY, 0.6666667f),
                            endX, endY))
                }
                cornerCurves.add(curves)
            }
            val features = ArrayList<Any>()
            for (vertex in 0 until vertexCount) {
                val previous = (vertex + vertexCount - 1) % vertexCount
                val next = (vertex + 1) % vertexCount
                val current = vertex * 2
                val point = PointPacking.pack(vertices[current], vertices[current + 1])
                val previousIndex = previous * 2
                val previousPoint = PointPacking.pack(vertices[previousIndex], vertices[previousIndex + 1])
                val nextIndex = next * 2
                val nextPoint = PointPacking.pack(vertices[nextIndex], vertices[nextIndex + 1])
                val incoming = PointMath.subtract(point, previousPoint)
                val outgoing = PointMath.subtract(nextPoint, point)
                val incomingX = PointMath.xOf(incoming)
                val crossPart = PointMath.yOf(outgoing) * incomingX
                val incomingY = PointMath.yOf(incoming)
                val convex = crossPart - PointMath.xOf(outgoing) * incomingY > 0.0f
                val curves = cornerCurves[vertex]
                val center = corners[vertex].center
                features.add(CornerFeature(curves, point, center, convex))
                val edgeStartX = cornerCurves[vertex].last().endX()
                val edgeStartY = cornerCurves[vertex].last().endY()
                val edgeEndX = cornerCurves[next].first().points[0]
                val edgeEndY = cornerCurves[next].first().points[1]
                val edge = listOf(CurveFactory.cubic(edgeStartX, edgeStartY,
                        ShapeMath.interpolate(edgeStartX, edgeEndX, 0.33333334f), ShapeMath.interpolate(edgeStartY, edgeEndY, 0.33333334f),
                        ShapeMath.interpolate(edgeStartX, edgeEndX, 0.6666667f), ShapeMath.interpolate(edgeStartY, edgeEndY, 0.6666667f),
                        edgeEndX, edgeEndY))
                features.add(EdgeFeature(edge))
            }
            val center: Long
            if (centerX == Float.MIN_VALUE || centerY == Float.MIN_VALUE) {
                var sumY = 0.0f
                var sumX = 0.0f
                var index = 0
                while (index < vertices.size) {
                    val yIndex = index + 1
                    sumX += vertices[index]
                    index += 2
                    sumY += vertices[yIndex]
                }
                val meanX = sumX / vertices.size
                val two = 2.0f
                center = PointPacking.pack(meanX / two, sumY / vertices.size / two)
            } else {
                center = PointPacking.pack(centerX, centerY)
            }
            val resultX = Float.fromBits((center shr 32).toInt())
            val resultY = Float.fromBits((center and 0xffffffffL).toInt())
            return RoundedShape(features, resultX, resultY)
        }

        @JvmStatic
        fun getTextOrDescription(view: View, label: CharSequence?): CharSequence? {
            if (!TextUtils.isEmpty(label)) {
                return label
            }
            if (view is MaterialButton) {
                val button: TextView = view
                if (!TextUtils.isEmpty(button.text)) {
                    return button.text
                }
            }
            return view.contentDescription
        }

        @JvmStatic
        fun requireSegment(value: Any?): ListSegment {
            if (value === MiscUtils.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as ListSegment
        }

        @JvmStatic
        fun handleCoroutineException(exception: Throwable, context: Composable) {
            for (handler in ExceptionHandlerRegistry.handlers as List<ExceptionHandlerHook>) {
                try {
                    handler.handleException(exception)
                } catch (handlerError: Throwable) {
                    val reported: Throwable
                    if (exception === handlerError) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                        addSuppressedCompat(reported, exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                addSuppressedCompat(exception, ContextDiagnosticException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun interleavedIndex(index: Int, base: Int, offset: Int): Int {
            return (index - base) * 2 + offset
        }

        // scrambled state machine; only the keyguard lookup decides the result
        @JvmStatic
        fun getKeyguardManager(context: Context): WindowInsetsHelper? {
            val encoded = byteArrayOf(21, 115, 10, 107, 34, 95, 39)
            var key = byteArrayOf()
            var state = -894652659
            var index = 0
            var offset = 0
            var nextIndex = 0
            var keyBytes: ByteArray? = null
            var data: ByteArray? = null
            while (true) {
                val topBit = (state and 0x1000000) * (state or 0x1000000) +
                        (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                val merged = shifted + topBit - (shifted and topBit)
                val mixed = (merged xor 0x56e7650f) + (merged and 0x56e7650f) * 2
                state = 1298988808
                when (mixed - 1434379843 + (mixed.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val length = data!!.size
                        val negatedIndex = 0 - index
                        val invertedIndex = negatedIndex.inv()
                        val target = (length or negatedIndex) - (0x23ed3929 and invertedIndex and length) +
                                ((negatedIndex or 0x23ed3929) and length)
                        val current = keyBytes!![target]
                        val length1 = data.size
                        val other = keyBytes[(length1 xor invertedIndex) + (negatedIndex or length1) * 2 + 1]
                        val negated = 0 - current
                        keyBytes[target] = ((2 * (other.toInt() and negated.inv()).toByte()).toByte() -
                                (other.toInt() xor negated).toByte()).toByte()
                        state = -34715366
                        continue
                    }
                    -1882653318 -> {
                        val third = offset - 1 - (offset or -4)
                        val keyByte = keyBytes!![third].toInt()
                        val keyHigh = (keyByte and 0x1000000) * (keyByte or 0x1000000) +
                                (keyByte and 0xfeffffff.toInt()) * (keyByte.inv() and 0x1000000)
                        val second = offset + 3 + ((-1 - offset) or -3)
                        val keyMid = keyBytes[second].toInt() and 0xff
                        val keyMidShifted = keyMid * (keyMid.inv() and 0x10000)
                        val keyWord = ((keyHigh or (keyMidShifted.inv() or 0x45bca602)) -
                                ((keyMidShifted and 0x45bca602) or keyHigh)).inv()
                        val first = CurveFactory.mixBits(0x29123d34 and offset, offset, 1, 0x29123d35 and offset)
                        val keyLow = keyBytes[first].toInt() and 0xff
                        val keyCombined = (keyWord.inv() and (keyLow * (keyLow.inv() and 0x100))) + keyWord
                        val keyValue = keyCombined - 1 - ((keyBytes[offset].toInt() and 0xff).inv() or keyCombined)
                        val dataByte = data!![third].toInt()
                        val dataHigh = (dataByte and 0x1000000) * (dataByte or 0x1000000) +
                                (dataByte and 0xfeffffff.toInt()) * (dataByte.inv() and 0x1000000)
                        val dataMid = data[second].toInt() and 0xff
                        val dataMidShifted = dataMid * (dataMid.inv() and 0x10000)
                        val dataWord = ((dataHigh or (0xe56f6087.toInt() or dataMidShifted.inv())) -
                                ((dataMidShifted and 0xe56f6087.toInt()) or dataHigh)).inv()
                        val dataLow = data[first].toInt() and 0xff
                        val dataLowShifted = dataLow * (dataLow.inv() and 0x100)
                        val dataFirst = data[offset].toInt() and 0xff
                        val dataValue = ((dataLowShifted + dataWord - (dataLowShifted and dataWord)) and dataFirst.inv()) + dataFirst
                        val keyAsDouble = keyValue.toDouble()
                        val shiftedKey = keyValue shl
                                ((if (keyAsDouble < Double.NaN) -1 else if (keyAsDouble == Double.NaN) 0 else 1) ushr 31)
                        val xored = shiftedKey + dataValue - (shiftedKey and dataValue) * 2
                        val word = 659933421 - ((xored and 2) or (-1983400303 - xored))
                        data[offset] = word.toByte()
                        data[first] = (word ushr 8).toByte()
                        data[second] = (word ushr 16).toByte()
                        data[third] = (word ushr 24).toByte()
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = data.size
                        val tail = 0 - data.size % 4
                        val position = offset.toLong()
                        val limit = ((length xor tail) + (length and tail) * 2).toLong()
                        val flag = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        state = if (flag != 0) 196573321 else 145880015
                        if (flag != 0) {
                            state = -826922365
                        }
                        continue
                    }
                    -625567707 -> {
                        val charset = StandardCharsets.UTF_8
                        String(encoded, charset).intern()
                        val keyguard = context.getSystemService(KeyguardManager::class.java)
                        if (keyguard != null) {
                            return WindowInsetsHelper(keyguard)
                        }
                        return null
                    }
                    172635213 -> {
                        val length = data!!.size
                        val negatedNext = 0 - nextIndex
                        val value = keyBytes!![(length xor negatedNext) + (length and negatedNext) * 2].toInt().toDouble()
                        if ((if (value < Double.NaN) -1 else if (value == Double.NaN) 0 else 1) <= -1) {
                            state = 196573321
                        } else {
                            state = -34715366
                        }
                        index = nextIndex
                        continue
                    }
                    614184219 -> {
                        val length = data!!.size
                        val negatedIndex = 0 - index
                        val mixedLength = BitOps.mix(negatedIndex, length)
                        val length1 = data.size
                        val dataByte = data[(length1 xor negatedIndex) + (length1 and negatedIndex) * 2]
                        val length2 = data.size
                        val restored = 0 - negatedIndex
                        val keyByte = keyBytes!![(restored.inv() and length2) * 2 - (length2 xor restored)]
                        data[IndexOps.mix((length and 2) or mixedLength, negatedIndex * 3)] =
                                ((keyByte + dataByte).toByte() - (2 * (keyByte.toInt() and dataByte.toInt())).toByte()).toByte()
                        nextIndex = (0xebda5001.toInt() or index) + (0x1425affe or index)
                        val current = index.toLong()
                        val limit = 2L
                        val flag = (if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31 and 1
                        if (flag != 0) {
                            state = 196573321
                        } else {
                            state = 1298988808
                        }
                        if (flag == 0) {
                            continue
                        }
                    }
                    835516413 -> {
                        data = encoded
                        state = -826922365
                        keyBytes = key
                        key = keyBytes
                        offset = 0
                        continue
                    }
                    1888416065 -> {
                        nextIndex = data!!.size % 4
                        val current = nextIndex.toLong()
                        val limit = 1L
                        val flag = (if (current < limit) -1 else if (current == limit) 0 else 1) ushr 31 and 1
                        if (flag != 0) {
                            state = 196573321
                        }
                        if (flag == 0) {
                            continue
                        }
                    }
                    else -> {
                        state = 196573321
                        continue
                    }
                }
                state = -518432968
            }
        }

        @JvmStatic
        fun dp(activity: Activity, value: Float): Int {
            return (value * activity.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun hasFlag(value: Int, flags: Int): Boolean {
            return (value and flags) == flags
        }

        @JvmStatic
        fun createTab(activity: Activity, text: String, selected: Boolean, color: Int): TextView {
            val view = TextView(activity)
            view.layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
            view.text = text
            view.setTextSize(2, 14.5f)
            view.gravity = 17
            view.isClickable = true
            view.isFocusable = true
            view.setBackgroundColor(0)
            view.typeface = Typeface.DEFAULT
            view.setTextColor(if (selected) -1 else color)
            return view
        }

        @JvmStatic
        fun decodeText(id: Int, extra: String): String = TextDecoder.decodeText(id, extra)

        @JvmStatic
        fun decodeString(id: Int, extra: String): String = TextDecoder.decodeText(id, extra)

        @JvmStatic
        fun decode(seed: Int, encoded: String): String {
            try {
                val bytes = Base64.decode(encoded, 2)
                for (index in bytes.indices) {
                    bytes[index] = (bytes[index].toInt() xor ((index * 31 + seed) and 0xff)).toByte()
                }
                return String(bytes, StandardCharsets.UTF_8)
            } catch (e: Throwable) {
                return ""
            }
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                    return
                } catch (closeError: Throwable) {
                    addSuppressedCompat(cause, closeError)
                    return
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class, DigestException::class, NoSuchAlgorithmException::class)
        fun computeContentDigests(
                algorithms: HashSet<DigestAlgorithm>,
                beforeSigningBlock: ByteSource,
                centralDirectory: ByteSource,
                eocd: BufferByteSource
        ): HashMap<DigestAlgorithm, ByteArray> {
            val digests = HashMap<DigestAlgorithm, ByteArray>()
            val chunkedAlgorithms = HashSet<DigestAlgorithm>()
            for (algorithm in algorithms) {
                if (algorithm != DigestAlgorithm.CHUNKED_SHA256 && algorithm != DigestAlgorithm.CHUNKED_SHA512) {
                    continue
                }
                chunkedAlgorithms.add(algorithm)
            }
            val sources = arrayOf<ByteSource>(beforeSigningBlock, centralDirectory, eocd)
            var chunkCount = 0L
            for (index in 0 until 3) {
                chunkCount += (sources[index].size() + 1048575L) / 1048576L
            }
            if (chunkCount > 2147483647L) {
                throw DigestException("Input too long: $chunkCount chunks")
            }
            val totalChunks = chunkCount.toInt()
            val chunkDigests = ArrayList<ChunkDigests>(chunkedAlgorithms.size)
            for (algorithm in chunkedAlgorithms) {
                chunkDigests.add(ChunkDigests(algorithm, totalChunks))
            }
            val chained = ChainedSource(sources)
            ChunkDigestTask(chained, chunkDigests).run()
            for (digest in chunkDigests) {
                val instance = MessageDigest.getInstance(digest.algorithm.jcaName)
                digests[digest.algorithm] = instance.digest(digest.output)
            }
            val verity = DigestAlgorithm.VERITY_CHUNKED_SHA256
            if (algorithms.contains(verity)) {
                val buffer = ByteBuffer.allocate(40)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                VerityBuilder(ByteArray(8)).use { builder ->
                    buffer.put(builder.rootHash(beforeSigningBlock, centralDirectory, eocd))
                    buffer.putLong(beforeSigningBlock.size() + centralDirectory.size() + eocd.length)
                    digests[verity] = buffer.array()
                }
                return digests
            }
            return digests
        }

        @JvmStatic
        fun drawableToBitmap(pool: BitmapPool, drawable: Drawable, width: Int, height: Int): PooledBitmap? {
            var targetWidth = width
            var targetHeight = height
            val current = drawable.current
            val isBitmapDrawable = current is BitmapDrawable
            var drawn = false
            val bitmap: Bitmap?
            if (isBitmapDrawable) {
                bitmap = (current as BitmapDrawable).bitmap
            } else if (current !is Animatable) {
                if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        current.toString()
                    }
                    bitmap = null
                } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                    if (current.intrinsicWidth > 0) {
                        targetWidth = current.intrinsicWidth
                    }
                    if (current.intrinsicHeight > 0) {
                        targetHeight = current.intrinsicHeight
                    }
                    val lock = DrawLocks.BITMAP_LOCK
                    lock.lock()
                    val target = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    bitmap = target
                    try {
                        val canvas = Canvas(target)
                        current.setBounds(0, 0, targetWidth, targetHeight)
                        current.draw(canvas)
                        canvas.setBitmap(null)
                    } finally {
                        lock.unlock()
                    }
                } else {
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        current.toString()
                    }
                    bitmap = null
                }
                drawn = true
            } else {
                bitmap = null
            }
            return PooledBitmap.of(bitmap, if (!drawn) NO_RECYCLE_POOL else pool)
        }

        @JvmStatic
        fun createInputField(activity: Activity, hint: String, password: Boolean): FieldViews {
            val layout = TextInputLayout(activity, null, R.attr.textInputOutlinedStyle)
            layout.layoutParams = LinearLayout.LayoutParams(-1, -2)
            layout.setHint(hint)
            layout.setBoxBackgroundMode(2)
            val radius = dp(activity, 18.0f).toFloat()
            layout.setBoxCornerRadii(radius, radius, radius, radius)
            layout.setBoxStrokeWidth(dp(activity, 1.5f))
            layout.setBoxStrokeWidthFocused(dp(activity, 1.5f))
            layout.setHintAnimationEnabled(true)
            val text = TextInputEditText(layout.context)
            text.layoutParams = LinearLayout.LayoutParams(-1, -2)
            text.setTextSize(2, 15.0f)
            text.setIncludeFontPadding(false)
            text.setSingleLine(true)
            if (password) {
                text.inputType = 129
            }
            layout.addView(text)
            return FieldViews(layout, text)
        }

        @JvmStatic
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun encodePublicKey(key: PublicKey): ByteArray {
            val isX509 = "X.509" == key.format
            var encodedKey: ByteArray? = null
            if (isX509) {
                var encoded = key.encoded
                val algorithm = key.algorithm
                if ("RSA" == algorithm || "1.2.840.113549.1.1.1" == algorithm) {
                    try {
                        val info = Asn1Parser.parse(ByteBuffer.wrap(encoded), SubjectPublicKeyInfo::class.java) as SubjectPublicKeyInfo
                        val subjectPublicKey = info.subjectPublicKey
                        val unusedBits = subjectPublicKey.get()
                        val rsaKey = Asn1Parser.parse(subjectPublicKey, RSAPublicKey::class.java) as RSAPublicKey
                        // a negative modulus gets a leading zero byte so it is encoded as positive
                        if (rsaKey.modulus.compareTo(BigInteger.ZERO) < 0) {
                            val modulusBytes = rsaKey.modulus.toByteArray()
                            val positiveModulus = ByteArray(modulusBytes.size + 1)
                            positiveModulus[0] = 0
                            System.arraycopy(modulusBytes, 0, positiveModulus, 1, modulusBytes.size)
                            rsaKey.modulus = BigInteger(positiveModulus)
                            val keyBytes = Asn1Encoder.encode(rsaKey)
                            val bitString = ByteArray(keyBytes.size + 1)
                            bitString[0] = unusedBits
                            System.arraycopy(keyBytes, 0, bitString, 1, keyBytes.size)
                            info.subjectPublicKey = ByteBuffer.wrap(bitString)
                            encoded = Asn1Encoder.encode(info)
                        }
                        encodedKey = encoded
                    } catch (e: Asn1DecodingFailure) {
                        System.out.println("Caught a exception encoding the public key: $e")
                    } catch (e: Asn1EncodingFailure) {
                        System.out.println("Caught a exception encoding the public key: $e")
                    }
                } else {
                    encodedKey = encoded
                }
            }
            if (encodedKey == null) {
                try {
                    encodedKey = KeyFactory.getInstance(key.algorithm).getKeySpec(key, X509EncodedKeySpec::class.java).encoded
                } catch (e: InvalidKeySpecException) {
                    throw InvalidKeyException("Failed to obtain X.509 encoded form of public key " + key + " of class "
                            + key.javaClass.name, e)
                }
            }
            if (encodedKey == null || encodedKey.isEmpty()) {
                throw InvalidKeyException("Failed to obtain X.509 encoded form of public key " + key + " of class "
                        + key.javaClass.name)
            }
            return encodedKey
        }

        @JvmStatic
        fun areEqualNullable(first: Any?, second: Any?): Boolean = objectsEqual(first, second)

        @JvmStatic
        fun mix(first: Int, second: Int, third: Int): Int = first + second + third

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            if (first !== second) {
                return first != null && first.equals(second)
            }
            return true
        }
    }
}
