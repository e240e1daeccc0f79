/*
 * Holds state for several unrelated jobs in five untyped fields, and each constructor decides what
 * those fields contain. The jobs are a key-value state store, a local broadcast registry, a
 * circular-reveal view drawer, an HTTP request builder and an NTP time source. Each method casts
 * the fields to the types its constructor put there, so a method only works on an instance built
 * by the matching constructor. The time path runs in this order: initialize calls requestTime many
 * times, stores the chosen sample in the TimeKeeper, and then now() reads that sample. The reveal
 * path runs setRevealInfo, then invalidate, then draw.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.view.View
import android.view.ViewGroup
import androidx.media.MediaBrowserServiceCompat
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.SocketException
import java.util.Collections
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared holder whose fields take their meaning from the constructor used.
 */
open class TrueTimeHolder {

    /**
     * Tag map, broadcast handler, overlay drawable, coroutine scope or wrapped service compat,
     * depending on the constructor.
     */
    @JvmField var attachment: Any? = null
    /**
     * Receiver map, host view, HTTP method or listener, depending on the constructor.
     */
    @JvmField var records: Any? = null
    /**
     * Holds one of these, depending on the constructor: live-data holders, the action map, the
     * scrim Paint, header values or the SntpClient.
     */
    @JvmField var entries: Any? = null
    /**
     * Initial state map, Context, host view, parsed URL, NTP host list or created service,
     * depending on the constructor.
     */
    @JvmField var source: Any? = null
    /**
     * Flow holders, broadcast queue, reveal state, request body or TimeKeeper, depending on the
     * constructor.
     */
    @JvmField var pending: Any? = null

    constructor(initialState: Map<*, *>) {
        source = LinkedHashMap<Any?, Any?>(initialState)
        records = LinkedHashMap<Any?, Any?>()
        entries = LinkedHashMap<Any?, Any?>()
        pending = LinkedHashMap<Any?, Any?>()
        // The other three maps start empty; only the state copied from initialState is present at
        // first.
        attachment = IndexedCallback(5, this)
    }

    fun isOpaque(): Boolean {
        // The host counts as opaque only if its base view is opaque and the reveal is either
        // absent or complete, meaning its radius holds the Float.MAX_VALUE sentinel.
        if ((source as RevealHost).baseIsOpaque()) {
            val info = pending as RevealInfo?
            if (info == null || info.radius == Float.MAX_VALUE) {
                return true
            }
        }
        return false
    }

    fun header(name: String, value: String) {
        // Validation runs before any change, so an invalid name or value leaves the existing
        // headers untouched.
        val headers = entries as HeaderList
        HeaderValidation.checkName(name)
        HeaderValidation.checkValue(value, name)
        // Replaces the header rather than adding to it: every earlier value for the name is
        // dropped first.
        headers.removeHeader(name)
        headers.addHeader(name, value)
    }

    fun getRevealInfo(): RevealInfo? {
        // Returns a copy, so callers cannot change the stored reveal state.
        val info = pending as RevealInfo? ?: return null
        val copy = RevealInfo(info)
        // The sentinel is turned back into the real radius that reaches the farthest corner for
        // the current view size.
        if (copy.radius == Float.MAX_VALUE) {
            val centerX = copy.centerX
            val centerY = copy.centerY
            val view: View = records as ViewGroup
            copy.radius = Geometry.farthestCornerDistance(centerX, centerY, view.width, view.height)
        }
        return copy
    }

    fun method(body: RequestBody?, method: String) {
        // An empty method name is rejected before the body is checked.
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            // These methods must carry a body, so for example method(null, "POST") throws. For any
            // other method, a body is allowed only where HttpSupport.permitsRequestBody agrees.
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT") {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!HttpSupport.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        // The method and body are stored only after every check passes, so a failed call leaves
        // the builder unchanged.
        records = method
        pending = body
    }

    fun now(): Date {
        val keeper = pending as TimeKeeper
        // Throws until initialize has stored a sample in the TimeKeeper.
        if ((keeper.ntpResult as AtomicReference<*>).get() == null) {
            throw IllegalStateException("TrueTime was not initialized successfully yet")
        }
        val result = (keeper.ntpResult as AtomicReference<*>).get() as LongArray
        val offset = SntpClient.clockOffset(result)
        // The reply time measured on the device is corrected by the NTP clock offset.
        val responseTime = result[3] + offset
        val responseTicks = result[7]
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Adds the monotonic time elapsed since the reply was received. For example, with a reply
        // at tick 10000, a corrected time of 1000500 and a current tick of 12000, the result is
        // 1002500. Changes to the wall clock after the sync do not affect it.
        return Date(elapsedRealtime - responseTicks + responseTime)
    }

    fun addHeader(name: String, value: String) {
        val headers = entries as HeaderList
        HeaderValidation.checkName(name)
        HeaderValidation.checkValue(value, name)
        headers.addHeader(name, value)
    }

    fun build(): RequestData {
        // A URL must have been set with url(); the method defaults to "GET" in the Int
        // constructor.
        val url = source as ar0? ?: throw IllegalStateException("url == null")
        val method = records as String
        val headers = (entries as HeaderList).build()
        val body = pending as RequestBody?
        val tags = attachment as LinkedHashMap<*, *>
        // Tags are copied into a new map and wrapped as unmodifiable, so later tag changes on this
        // builder do not reach the built request.
        val immutableTags: Map<*, *> = if (tags.isEmpty()) {
            emptyMap<Any?, Any?>()
        } else {
            Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(tags))
        }
        return RequestData(url, method, headers, body, immutableTags)
    }

    fun draw(canvas: Canvas) {
        val paint = entries as Paint
        val group = source as ViewGroup
        val view: View = records as ViewGroup
        val info = pending as RevealInfo?
        if (info != null && info.radius != Float.MAX_VALUE) {
            (group as RevealHost).baseDraw(canvas)
            // A scrim colour with zero alpha, which is the initial paint colour, skips the
            // full-size rectangle.
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        } else {
            (group as RevealHost).baseDraw(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        }
        // The overlay is drawn only when a reveal is set, and it is centred on the reveal centre.
        // For example, bounds of 40x20 and a centre of (100,50) give a translation of (80,40).
        val drawable = attachment as Drawable?
        if (drawable != null && pending as RevealInfo? != null) {
            val bounds: Rect = drawable.bounds
            val dx = (pending as RevealInfo).centerX - bounds.width() / 2.0f
            val dy = (pending as RevealInfo).centerY - bounds.height() / 2.0f
            canvas.translate(dx, dy)
            (attachment as Drawable).draw(canvas)
            // Undoes the translation so that anything drawn later on the canvas keeps its original
            // origin.
            canvas.translate(-dx, -dy)
        }
    }

    fun setRevealInfo(info: RevealInfo?) {
        val view: View = records as ViewGroup
        if (info == null) {
            // A null reveal clears the state, and draw then skips the overlay.
            pending = null
        } else {
            val current = pending as RevealInfo?
            if (current == null) {
                // The first reveal is copied, and later calls change that copy in place, so the
                // caller's object is never kept.
                pending = RevealInfo(info)
            } else {
                val centerX = info.centerX
                val centerY = info.centerY
                val radius = info.radius
                current.centerX = centerX
                current.centerY = centerY
                current.radius = radius
            }
            // A radius reaching the farthest corner means the reveal is complete.
            if (info.radius + 0.0001f >= Geometry.farthestCornerDistance(info.centerX, info.centerY, view.width, view.height)) {
                (pending as RevealInfo).radius = Float.MAX_VALUE
            }
        }
        // Triggers a redraw so draw() shows the new reveal state.
        view.invalidate()
    }

    /**
     * Sends one SNTP request to [address] and validates the response.
     */
    @Throws(SocketException::class, InvalidNtpResponseException::class)
    fun requestTime(params: HeaderList, address: InetAddress): LongArray {
        // Locking on the client serialises requests, so concurrent callers never share one
        // send-and-receive exchange.
        val client = entries as SntpClient
        return synchronized(client) {
            var socket: DatagramSocket? = null
            val result: LongArray
            try {
                socket = DatagramSocket()
                // A 30 second receive timeout makes an unanswered request throw a SocketException
                // instead of blocking forever.
                socket.soTimeout = 30000
                val buffer = ByteArray(48)
                val request = DatagramPacket(buffer, 48, address, 123)
                buffer[0] = 27
                val requestTime = System.currentTimeMillis()
                // The request time is taken from both the wall clock and the monotonic clock; the
                // monotonic clock is later used to measure the round trip.
                val requestTicks = SystemClock.elapsedRealtime()
                SntpClient.writeTimeStamp(requestTime, buffer)
                socket.send(request)
                result = LongArray(8)
                socket.receive(DatagramPacket(buffer, 48))
                val responseTicks = SystemClock.elapsedRealtime()
                result[7] = responseTicks
                val originateTime = SntpClient.readTimeStamp(24, buffer)
                val receiveTime = SntpClient.readTimeStamp(32, buffer)
                val transmitTime = SntpClient.readTimeStamp(40, buffer)
                // The local reply time is the request wall time plus the monotonic time that has
                // passed, so a wall-clock change during the request cannot distort it.
                val responseTime = responseTicks - requestTicks + requestTime
                result[0] = originateTime
                result[1] = receiveTime
                result[2] = transmitTime
                result[3] = responseTime
                result[4] = SntpClient.read32(4, buffer)
                // The raw 32-bit field is divided by 65.536 and must not exceed 100. For example,
                // a raw value of 3277 gives about 50 and passes.
                val rootDelay = result[4] / 65.536
                val limit = 100.0
                if (rootDelay > limit) {
                    throw InvalidNtpResponseException(
                        "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_delay", rootDelay.toFloat(), 100.0f,
                    )
                }
                result[5] = SntpClient.read32(8, buffer)
                val rootDispersion = result[5] / 65.536
                if (rootDispersion > limit) {
                    throw InvalidNtpResponseException(
                        "Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_dispersion", rootDispersion.toFloat(), 100.0f,
                    )
                }
                val leapAndMode = buffer[0]
                // The mode sits in the low three bits of the first byte, and only the values 4 and
                // 5 are accepted.
                val mode = (leapAndMode.toInt() and 7).toByte()
                if (mode.toInt() != 4 && mode.toInt() != 5) {
                    throw InvalidNtpResponseException("untrusted mode value for TrueTime: ${mode.toInt()}")
                }
                // The stratum byte is read as unsigned and must fall within 1 to 15; it is stored
                // in slot 6 before the check.
                val stratum = buffer[1].toInt() and 0xff
                result[6] = stratum.toLong()
                if (stratum < 1 || stratum > 15) {
                    throw InvalidNtpResponseException("untrusted stratum value for TrueTime: $stratum")
                }
                // The top two bits of the first byte equal to 3 mark an unsynchronized server.
                if ((leapAndMode.toInt() shr 6 and 3) == 3) {
                    throw InvalidNtpResponseException("unsynchronized server responded for TrueTime", 0)
                }
                // This is the round trip minus the server's processing time. For example,
                // originate 1000, receive 1100, transmit 1110 and response 1200 give 200 − 10 =
                // 190, which is under 750.
                val responseDelay = Math.abs(responseTime - originateTime - (transmitTime - receiveTime)).toDouble()
                if (responseDelay >= 750.0) {
                    throw InvalidNtpResponseException(
                        "%s too large for comfort %f [actual] >= %f [expected]",
                        "server_response_delay", responseDelay.toFloat(), 750.0f,
                    )
                }
                // Rejects the reply when the echoed originate time is 10 seconds or more away from
                // the current wall clock.
                val drift = Math.abs(originateTime - System.currentTimeMillis())
                if (drift >= 10000L) {
                    throw InvalidNtpResponseException("Request was sent more than 10 seconds back $drift")
                }
            } catch (e: Throwable) {
                // The socket is closed on every failure before the exception is rethrown, and also
                // on success below.
                socket?.close()
                throw e
            }
            socket?.close()
            result
        }
    }

    fun setOverlayDrawable(drawable: Drawable?) {
        // The invalidate call makes the new overlay, or its removal when the argument is null,
        // appear on the next draw.
        attachment = drawable
        (records as ViewGroup).invalidate()
    }

    fun setScrimColor(color: Int) {
        (entries as Paint).color = color
        (records as ViewGroup).invalidate()
    }

    open fun onCreate() {
        // The service is stored in source before onCreate is called on it.
        val service: MediaBrowserService = ServiceBridge(this, attachment as MediaBrowserServiceCompat)
        source = service
        service.onCreate()
    }

    @Suppress("UNCHECKED_CAST")
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Uses the same lock as sendBroadcast, so registration and dispatch never interleave.
        synchronized(records as HashMap<*, *>) {
            // One record is created per call. It is listed under the receiver and under each
            // action of the filter, so registering the same receiver twice gives two records. A
            // filter with no actions is stored only under the receiver.
            val record = ReceiverRecord(receiver, filter)
            val receivers = records as HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>
            var list = receivers[receiver]
            if (list == null) {
                list = ArrayList(1)
                receivers[receiver] = list
            }
            list.add(record)
            for (i in 0 until filter.countActions()) {
                val action = filter.getAction(i)
                val actions = entries as HashMap<String, ArrayList<ReceiverRecord>>
                var forAction = actions[action]
                if (forAction == null) {
                    forAction = ArrayList(1)
                    actions[action] = forAction
                }
                forAction.add(record)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun sendBroadcast(intent: Intent) {
        synchronized(records as HashMap<*, *>) {
            val action = intent.action
            // The MIME type is resolved through the Context's ContentResolver, because filters may
            // match on type.
            val type = intent.resolveTypeIfNeeded((source as Context).contentResolver)
            val data: Uri? = intent.data
            val scheme = intent.scheme
            val categories: Set<String>? = intent.categories
            val debug = intent.flags and Intent.FLAG_DEBUG_LOG_RESOLUTION != 0
            if (debug) {
                intent.toString()
            }
            // Only records registered under the intent's exact action are candidates; an action
            // nobody registered for delivers nothing.
            val candidates = (entries as HashMap<*, *>)[intent.action] as ArrayList<*>?
            if (candidates != null) {
                if (debug) {
                    candidates.toString()
                }
                var receivers: ArrayList<ReceiverRecord>? = null
                for (i in 0 until candidates.size) {
                    val record = candidates[i] as ReceiverRecord
                    if (debug) {
                        Objects.toString(record.filter)
                    }
                    // The broadcasting flag skips a record that already matched in this pass, so a
                    // record listed twice for the action is queued only once.
                    if (!record.broadcasting) {
                        val match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager")
                        // A negative result from IntentFilter.match means no match; any value of
                        // zero or more counts as a match.
                        if (match >= 0) {
                            if (debug) {
                                Integer.toHexString(match)
                            }
                            if (receivers == null) {
                                receivers = ArrayList()
                            }
                            receivers.add(record)
                            record.broadcasting = true
                        }
                    }
                }
                if (receivers != null) {
                    for (i in 0 until receivers.size) {
                        // The flags are cleared before queuing, so the records can match again in
                        // later broadcasts.
                        receivers[i].broadcasting = false
                    }
                    (pending as ArrayList<Any?>).add(BroadcastRecord(4, intent, receivers))
                    val handler = attachment as BroadcastHandler
                    // Only one message 1 is kept pending, so several broadcasts sent before the
                    // handler runs are drained together from the queue.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun set(key: String, value: Any?) {
        (source as LinkedHashMap<String, Any?>)[key] = value
        // Holders registered for the key in either map receive the new value right away.
        val liveData = (entries as LinkedHashMap<*, *>)[key] as MutableState?
        if (liveData != null) {
            (liveData as StateHolder).update(value)
        }
        val flow = (pending as LinkedHashMap<*, *>)[key] as MutableState?
        if (flow != null) {
            (flow as StateHolder).update(value)
        }
    }

    fun url(url: String) {
        var value = url
        // Web socket schemes are mapped onto their HTTP equivalents.
        if (value.startsWith("ws:", ignoreCase = true)) {
            val rest = value.substring(3)
            value = "http:" + rest
        } else if (value.startsWith("wss:", ignoreCase = true)) {
            val rest = value.substring(4)
            value = "https:" + rest
        }
        val builder = HttpUrlBuilder(0)
        builder.parse(null, value)
        // The parsed URL replaces any earlier one; build() later requires it.
        source = builder.build()
    }

    constructor(context: Context) {
        records = HashMap<Any?, Any?>()
        entries = HashMap<Any?, Any?>()
        pending = ArrayList<Any?>()
        source = context
        // The handler runs on the context's main looper, so queued broadcasts are delivered on the
        // main thread.
        attachment = BroadcastHandler(this, context.mainLooper)
    }

    constructor(host: RevealHost) {
        source = host as ViewGroup
        val view = host as View
        records = view as ViewGroup
        // Clears the will-not-draw flag so that the view's draw pass actually runs for the reveal
        // and scrim.
        view.setWillNotDraw(false)
        Path()
        Paint(7)
        val paint = Paint(1)
        entries = paint
        // A colour of 0 has zero alpha, so no scrim is drawn until setScrimColor is called.
        paint.color = 0
    }

    constructor(kind: Int) {
        when (kind) {
            6 -> {
                // Kind 6 sets up the NTP source; initialize later reads the host list stored in
                // source.
                val params = HeaderList(arrayListOf("time.google.com"))
                val dispatcher = BackgroundDispatcher.INSTANCE
                source = params
                records = SharedInstances.defaultListener
                entries = SntpClient(0)
                val keeper = TimeKeeper()
                // An empty reference makes now() throw until initialize stores a sample.
                keeper.ntpResult = AtomicReference<LongArray>()
                pending = keeper
                attachment = ScopeFactory.create(CoreOps.combine(RootJob(), dispatcher).plus(SyncErrorHandler(this)))
            }
            else -> {
                // Every other kind sets up the request builder: empty tags, method "GET" and a
                // header list.
                attachment = LinkedHashMap<Any?, Any?>()
                records = "GET"
                entries = HeaderList(3)
            }
        }
    }

    constructor(compat: MediaBrowserServiceCompat) {
        attachment = compat
        entries = compat
        pending = ArrayList<Any?>()
    }

    constructor()

    companion object {
        @JvmField var instance: TrueTimeHolder? = null
        @JvmField val LOCK = Any()

        @JvmStatic
        fun getInstance(context: Context): TrueTimeHolder {
            // Creation and lookup under one lock ensure that only one instance is ever created.
            synchronized(LOCK) {
                var current = instance
                if (current == null) {
                    // The application context is used, so the shared instance keeps no
                    // shorter-lived context alive.
                    current = TrueTimeHolder(context.applicationContext)
                    instance = current
                }
                return current
            }
        }

        /**
         * The sync as the Java continuation (ResumeContinuation) starts it: initialize with the
         * given host list, or the one stored in the holder's source, run to its end.
         */
        @JvmStatic
        fun fetchNtpTime(holder: TrueTimeHolder, params: HeaderList?, continuation: Any?): LongArray =
            kotlinx.coroutines.runBlocking { initialize(holder, params ?: holder.source as HeaderList) }

        /**
         * Queries every IPv4 address of the NTP host five times, keeps the sample with the
         * smallest round trip per address and stores the median of those samples.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        suspend fun initialize(holder: TrueTimeHolder, params: HeaderList): LongArray {
            val host = CollectionOps.pick(params.items) as String
            val addresses = InetAddress.getAllByName(host)
            // Only non-IPv6 addresses are queried.
            val ipv4Addresses = addresses.asIterable().filter { it !is Inet6Address }
            val bestResults = ipv4Addresses.map { address ->
                val samples = (1..5).map {
                    var attempt = 0
                    var sample: LongArray
                    while (true) {
                        // The first 49 failures are swallowed and retried; the 50th attempt lets
                        // its exception propagate.
                        if (attempt < 49) {
                            try {
                                sample = holder.requestTime(params, address)
                                break
                            } catch (e: Exception) {
                                attempt++
                            }
                        } else {
                            sample = holder.requestTime(params, address)
                            break
                        }
                    }
                    sample
                }
                val candidates = CollectionOps.toIterable(samples) as Iterable<LongArray>
                // The round-trip delay is used as the key, so the sample least affected by network
                // delay wins for each address.
                candidates.minByOrNull { it[3] - it[0] - (it[2] - it[1]) }
                    ?: throw IllegalStateException("Could not find any results from requestingTime")
            }
            val sorted = (CollectionOps.limit(5, bestResults) as List<LongArray>).sortedWith(OffsetComparator(holder))
            // With three results the middle index is 1, and with four it is 2. When no address was
            // queried, the list is empty and this index throws IndexOutOfBoundsException.
            val result = sorted[sorted.size / 2]
            val keeper = holder.pending as TimeKeeper
            (keeper.ntpResult as AtomicReference<LongArray>).set(result)
            return result
        }
    }
}
