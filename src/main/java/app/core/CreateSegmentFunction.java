/*
 * Function object that takes a segment id and a previous rn, and builds a new rn linked to the
 * previous one and to the SegmentChannel held in its O00o field. CREATE_SEGMENT is one shared
 * instance carrying the Kotlin reference metadata (arity 2, owner, name, JVM signature) for
 * createSegment.
 */
package app.core;

public final class CreateSegmentFunction extends bk0 implements BinaryFunction {
   public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, BufferedChannelConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

   public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object prev) {
      long segmentId = ((Number)id).longValue();
      rn previous = (rn)prev;
      rn nullSegment = BufferedChannelConstants.emptyBufferSegment;
      SegmentChannel channel = previous.O00o;
      // Throws if the previous object has no channel. The new object starts with a final argument
      // of 0.
      BitMath.checkNotNull(channel);
      id = new rn(segmentId, previous, channel, 0);
      return id;
   }
}
