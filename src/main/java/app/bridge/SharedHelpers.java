/*
 * Gathers unrelated helpers behind one class, which also serves as a Gson object constructor that
 * yields a fresh ConcurrentHashMap, as a mapper from a remote model to Badge, and as a sample
 * reader that reports ready with nothing to skip. The static helpers fall into groups: per-thread
 * telemetry event registration, Compose layout and theme queries, cached Room dispatchers, Kotlin
 * reflection support for inline classes, chunked packet reading and writing, and ASCII text and
 * index checks. The inline-class chain runs getDescriptorType, then getJavaClassOfKotlinType and
 * getJavaClassOfClassifier, then getUnboxMethod, and both unboxInlineValue and
 * createInlineClassCaller build on it. The class holds no fields of its own; the dispatcher
 * helpers keep their cached values in the database's map.
 */
package app.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Trace;

import androidx.compose.runtime.ActualAndroid_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.room.RoomDatabase;

import buffers.ByteBufferUtilsKt;
import callers.DirectCaller;
import charsets.CharsetSupport;
import chunks.Chunk;
import chunks.ChunkOps;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.conf.AgentMode;
import com.google.gson.internal.ObjectConstructor;
import config.AgentConfig;
import descriptors.AccessorNode;
import descriptors.ClassNode;
import descriptors.ClassifierNode;
import descriptors.DeclarationNode;
import descriptors.InlineClassForm;
import descriptors.PropertyNode;
import descriptors.ReceiverNode;
import descriptors.ValueClassForm;
import descriptors.VariableNode;
import dispatch.SizeFactory;
import format.FormatSlot;
import functions.ValueMapper;
import inlining.InlineClasses;
import json.JsonField;
import layouts.WeightedParentData;
import lifecycle.ActivityIdentity;
import logging.AgentLog;
import app.data.mapper.Mapper;
import nodes.ParentDataOwner;
import packets.PacketInput;
import packets.PacketOutput;
import packets.ReadPacket;
import platform.Platform;
import reflection.ClassLookup;
import source.SampleReader;
import strings.HashingUtils;
import telemetry.ActionStack;
import telemetry.AgentCore;
import telemetry.AgentSettings;
import telemetry.AutoActions;
import telemetry.CustomEvent;
import telemetry.DebugFlags;
import telemetry.SessionTag;
import telemetry.UserAction;
import text.TextJoin;
import transactions.TransactionRunner;
import types.SimpleTypeNode;
import types.TypeNode;
import app.workout2.Badge;

import java.io.EOFException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;

public class SharedHelpers implements ObjectConstructor, Mapper, SampleReader {
    /**
     * Lets checked exceptions escape methods that declare none: erasure turns the cast to T into a
     * no-op, so the original throwable is thrown unchanged. The declared return type lets callers
     * write throw rethrowUnchecked(t), which keeps the compiler's flow checks satisfied even
     * though the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T { throw (T) throwable; }

    /**
     * Each call hands Gson a new, empty concurrent map, so separate deserialized objects never
     * share one map instance.
     */
    @Override
    public Object construct() {
        return new ConcurrentHashMap();
    }

    /**
     * Registers a web-request event for the calling thread and returns the session tag it was
     * recorded under, or null when the agent is inactive or the session data rejects WEB_REQUEST
     * events. The parent is the newest action on this thread's stack, falling back to the current
     * auto action. With no parent, a session built from default settings is used.
     */
    public static SessionTag addWebRequestEvent() {
        boolean active = AgentCore.state.active.get();
        SessionTag result = null;
        if (active) {
            ActionStack.ensureInitialized();
            UserAction currentAction = null;
            try {
                // lastElement throws on an empty vector instead of returning null, so an empty
                // action stack falls through to the auto-action fallback.
                currentAction = (UserAction) ((Vector) ActionStack.threadActions.get()).lastElement();
            } catch (NoSuchElementException e) {
                // no action is open on this thread
            }
            if (currentAction == null) {
                currentAction = AutoActions.current;
            }
            long parentPid;
            com.dynatrace.android.agent.data.a_2 sessionInfo;
            SessionTag session;
            int webRequestsLimit;
            if (currentAction != null) {
                parentPid = currentAction.eventId;
                sessionInfo = currentAction.sessionInfo;
                webRequestsLimit = currentAction.webRequestsLimit;
                session = currentAction.getSessionTag();
            } else {
                sessionInfo = null;
                session = null;
                webRequestsLimit = 0;
                parentPid = 0L;
            }
            // This branch also runs when an action exists but has no session tag, and it resets
            // parentPid to 0. The event is then handled as parentless rather than attached to that
            // action.
            if (session == null) {
                sessionInfo = com.dynatrace.android.agent.data.a_2.c(false);
                webRequestsLimit = AgentSettings.instance.webRequestsLimit;
                session = new SessionTag(0L, webRequestsLimit, sessionInfo);
                parentPid = 0L;
            }
            if (sessionInfo.i.a(EventType.WEB_REQUEST)) {
                String applicationId = session.toString();
                CustomEvent webRequestEvent = new CustomEvent(applicationId, 100, EventType.PLACEHOLDER, parentPid, sessionInfo, webRequestsLimit, true);
                // A parentless event can't be attached to an action, so outside SAAS mode it is
                // queued per thread in pendingEvents under the thread id. In SAAS mode a
                // parentless event is built but not stored by this method.
                if (parentPid == 0L) {
                    String sessionKey = UserAction.sessionKey;
                    AgentConfig _config = AgentSettings.instance.configuration;
                    if (_config == null || _config.mode != AgentMode.SAAS) {
                        ConcurrentHashMap<Long, Vector<CustomEvent>> pendingEvents = UserAction.pendingEvents;
                        Vector<CustomEvent> vector = pendingEvents.get(Thread.currentThread().getId());
                        // The first parentless event on a thread creates that thread's vector.
                        // Vector is synchronized, so concurrent adds to one thread's list stay
                        // consistent.
                        if (vector == null) {
                            vector = new Vector<>();
                            pendingEvents.put(Thread.currentThread().getId(), vector);
                        }
                        vector.add(webRequestEvent);
                    }
                } else {
                    currentAction.addChildEvent(webRequestEvent);
                }
                if (DebugFlags.enabled) {
                    AgentLog.debug(AgentCore.logTag,
                            String.format("Added an event %s id=%d pid=%d", webRequestEvent.name,
                                    Long.valueOf(webRequestEvent.id), Long.valueOf(webRequestEvent.parentId)));
                }
                // The session is returned only when an event was actually created, so callers can
                // tell an accepted web request from a rejected one by a null result.
                result = session;
            }
        }
        return result;
    }

    @Override
    public void maybeThrowError() {
    }

    /**
     * Returns 0 for any position, so a skip request never advances.
     */
    @Override
    public int skipData(long positionUs) {
        return 0;
    }

    @Override
    public int readData(FormatSlot formatHolder, DecoderInputBuffer buffer, int readFlags) {
        // Sets the buffer's field and returns the fixed code -4 on every call, whatever the format
        // holder or flags hold.
        buffer.a = 4;
        return -4;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Object map(Object value) {
        // The cast fails with ClassCastException for any other input type. The first field is
        // upper-cased with Locale.ROOT, so the result is the same whatever the device locale is.
        com.norvorio.programenginesdk.data.model.remote.o_2 pillarRemote =
                (com.norvorio.programenginesdk.data.model.remote.o_2) value;
        return new Badge(pillarRemote.b.toUpperCase(Locale.ROOT), pillarRemote.c, pillarRemote.d, pillarRemote.e,
                pillarRemote.f, pillarRemote.g, pillarRemote.h, pillarRemote.i, pillarRemote.j, pillarRemote.k,
                pillarRemote.l, pillarRemote.m, pillarRemote.n);
    }

    /**
     * Returns the measurable's parent data only when it is WeightedParentData, and null for any
     * other type or for none. That lets getValueOrZero treat both cases as weight 0.
     */
    public static final WeightedParentData extractParentData(androidx.compose.ui.layout.t_2 measurable) {
        Object parentData = measurable.a();
        return parentData instanceof WeightedParentData ? (WeightedParentData) parentData : null;
    }

    public static final WeightedParentData extractLayoutData(ParentDataOwner owner) {
        Object parentData = owner.getParentData();
        return parentData instanceof WeightedParentData ? (WeightedParentData) parentData : null;
    }

    /**
     * Creates the transaction dispatcher lazily from the database's transaction runner on first
     * use and caches it in the database's map under "TransactionDispatcher". Later calls return
     * that same instance.
     */
    public static final CoroutineDispatcher getTransactionDispatcher(RoomDatabase roomDatabase) {
        Map<String, Object> map = roomDatabase.k;
        Object obj = map.get("TransactionDispatcher");
        if (obj == null) {
            TransactionRunner transactionRunner = roomDatabase.c;
            obj = SizeFactory.toDispatcher(transactionRunner == null ? null : transactionRunner);
            map.put("TransactionDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Null parent data, meaning no weight was set, counts as weight 0f.
     */
    public static final float getValueOrZero(WeightedParentData parentData) {
        return parentData != null ? parentData.weight : 0.0f;
    }

    public static final boolean isPlacedRoot(LayoutNode layoutNode) {
        LayoutNode parent;
        return layoutNode.i != null && ((parent = layoutNode.A()) == null || parent.i == null || layoutNode.P.b);
    }

    public static final ParcelableSnapshotMutableIntState createParcelableIntState(int value) {
        int androidMarker = ActualAndroid_androidKt.b;
        return new ParcelableSnapshotMutableIntState(value);
    }

    /**
     * Rounds first to one decimal place with HALF_UP, then floors to a multiple of 0.5. For
     * example, 2.76 becomes 2.8, and floor(2.8 / 0.5) = 5 gives 2.5. Likewise 2.96 becomes 3.0 and
     * stays 3.0. Going through String.valueOf keeps the shortest decimal form, so a value like
     * 0.15 isn't read as its slightly smaller binary value.
     */
    public static final double roundToHalf(double value) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        RoundingMode roundingMode = RoundingMode.HALF_UP;
        BigDecimal scale = bigDecimal.setScale(1, roundingMode);
        double scaled = scale.doubleValue();
        double rounded = Math.floor(scaled / 0.5d) * 0.5d;
        return rounded;
    }

    /**
     * Same lazy caching as getTransactionDispatcher, but built from the query executor and stored
     * under "QueryDispatcher". The two keys keep the dispatchers apart.
     */
    public static final CoroutineDispatcher getQueryDispatcher(RoomDatabase roomDatabase) {
        Map<String, Object> map = roomDatabase.k;
        Object obj = map.get("QueryDispatcher");
        if (obj == null) {
            Executor executor = roomDatabase.b;
            obj = SizeFactory.toDispatcher(executor == null ? null : executor);
            map.put("QueryDispatcher", obj);
        }
        return (CoroutineDispatcher) obj;
    }

    /**
     * Pairs the activity's class name with its identity hash, so two live instances of the same
     * activity class get different identities. The argument must be an Activity or the cast
     * throws.
     */
    public static ActivityIdentity createActivityInfo(Object object) {
        Activity activity = (Activity) object;
        return new ActivityIdentity(activity.getComponentName().getClassName(), System.identityHashCode(activity));
    }

    public static final Pair toPair(String first, String second) {
        return new Pair(first, second);
    }

    /**
     * Orders null before any non-null value. Reference-equal arguments, including two nulls,
     * compare as 0 without calling compareTo.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Fills a new list from newEmpty by copying element by element, bounded by the new list's own
     * size.
     */
    public static final SlotList copyOfList(SlotList list) {
        SlotList copy = list.newEmpty();
        int size = copy.size();
        for (int index = 0; index < size; index++) {
            copy.set(index, list.get(index));
        }
        return copy;
    }

    /**
     * Keeps the original order and drops only null elements. Capacity is set to the input size, so
     * adding never forces the list to grow.
     */
    public static final ArrayList filterNotNull(List list) {
        ArrayList result = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Formats to one decimal place by scaling by 10, truncating, and adding one when the cut-off
     * part is at least 0.5. For example, 2.46f scales to 24.6, truncates to 24, rounds up to 25,
     * and prints "2.5". NaN and the infinities are handled first, because the int cast can't
     * represent them.
     */
    public static final String formatFloat(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value < 0.0f ? "-Infinity" : "Infinity";
        }
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0f, decimals);
        float scaled = value * factor;
        int truncated = (int) scaled;
        float fraction = scaled - truncated;
        if (fraction >= 0.5f) {
            truncated++;
        }
        float rounded = truncated / factor;
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    // first float in the high 32 bits, second float in the low 32 bits
    public static final long packFloats(float high, float low) {
        // The low half is masked to 32 bits before the OR. Without it, a negative int such as the
        // bits of -1.0f would sign-extend and overwrite the high float.
        return (((long) Float.floatToRawIntBits(high)) << 32) | (Float.floatToRawIntBits(low) & 4294967295L);
    }

    /**
     * Picks the receiver type a callable is invoked on. The extension receiver wins. Otherwise the
     * dispatch receiver's type is used for the c_2 case, and the containing class's default type
     * for the rest. It returns null when neither receiver exists or the container is not a class.
     */
    public static final TypeNode getDescriptorType(CallableMemberDescriptor callableMemberDescriptor) {
        ReceiverNode extensionReceiver = callableMemberDescriptor.k0();
        ReceiverNode dispatchReceiver = callableMemberDescriptor.e0();
        TypeNode type;
        if (extensionReceiver != null) {
            type = extensionReceiver.getType();
        } else {
            if (dispatchReceiver != null) {
                if (callableMemberDescriptor instanceof kotlin.reflect.jvm.internal.impl.descriptors.c_2) {
                    return dispatchReceiver.getType();
                }
                ClassifierNode container = callableMemberDescriptor.e_4();
                ClassNode classNode = container instanceof ClassNode ? (ClassNode) container : null;
                if (classNode != null) {
                    return classNode.getDefaultType();
                }
            }
            type = null;
        }
        return type;
    }

    /**
     * Splits at the first colon only. "Accept: text/html" adds "text/html" under "Accept", and
     * "a:b:c" stores "b:c" under "a". Input with no colon is ignored. A repeated name appends to
     * that name's list, so values keep their arrival order while the TreeMap keeps names sorted.
     */
    public static void addMultiValue(String str, TreeMap treeMap) {
        String[] parts = str.split(":", 2);
        if (parts.length < 2) {
            return;
        }
        String name = parts[0].trim();
        String value = parts[1].trim();
        List values = (List) treeMap.get(name);
        if (values == null) {
            values = new ArrayList();
            treeMap.put(name, values);
        }
        values.add(value);
    }

    /**
     * Parses the text as hexadecimal and returns the character for that code point. For example,
     * "41" gives "A", and code points above 0xFFFF come out as a surrogate pair. Non-hex text
     * makes Integer.decode throw NumberFormatException.
     */
    public static final String hexToCodePoint(String hex) {
        Integer codePoint = Integer.decode("0x" + hex);
        StringBuilder builder = new StringBuilder();
        builder.appendCodePoint(codePoint.intValue());
        return builder.toString();
    }

    /**
     * Fills the buffer from the packet's head chunks until it is full. Fully used chunks are
     * released. When the last chunk holds more than the buffer needs, only the needed bytes are
     * read and the head position is moved, so the rest stays in the packet for later reads.
     */
    public static final void writeToPacket(ReadPacket packet, ByteBuffer byteBuffer) {
        try {
            while (byteBuffer.hasRemaining()) {
                Chunk chunk = packet.prepareRead(1);
                if (chunk == null) {
                    break;
                }
                int remaining = byteBuffer.remaining();
                int available = chunk.writePosition - chunk.readPosition;
                if (remaining < available) {
                    ComposeErrors.readInto(chunk, byteBuffer, remaining);
                    packet.setHeadPosition(chunk.readPosition);
                    break;
                }
                ComposeErrors.readInto(chunk, byteBuffer, available);
                packet.releaseHead$ktor_io(chunk);
            }
            // Running out of packet data before the buffer is full is an error, reported as
            // EOFException with the shortfall. It is rethrown unchecked through the catch below.
            if (byteBuffer.hasRemaining()) {
                throw new EOFException("Not enough data in packet to fill buffer: " + byteBuffer.remaining() + " more bytes required");
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * A null value is stored as JSONObject.NULL, so the field keeps an explicit JSON null rather
     * than being dropped.
     */
    public static final void addJsonField(ListBuilder listBuilder, String str, Object obj) {
        if (obj == null) {
            obj = JSONObject.NULL;
        }
        listBuilder.add(new JsonField(str, obj));
    }

    /**
     * Unlike addJsonField, this leaves the field out entirely when the value is null.
     */
    public static final void addJsonFieldIfNotNull(ListBuilder listBuilder, String str, Object obj) {
        if (obj != null) {
            addJsonField(listBuilder, str, obj);
        }
    }

    /**
     * android.os.Trace exists only from API 18, so on older devices the call is skipped.
     * endTraceSection has the same guard, so begin and end calls stay paired.
     */
    public static void beginTraceSection(String str) {
        if (Platform.sdkInt >= 18) {
            Trace.beginSection(str);
        }
    }

    /**
     * Valid element indexes run from 0 to size - 1. With size 3, index 3 throws here.
     */
    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(TextJoin.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * Position indexes may also equal size, the slot after the last element. So with size 3, index
     * 3 passes here but fails checkElementIndex.
     */
    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(TextJoin.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * Bounds are checked before order. For fromIndex -1 the result is IndexOutOfBoundsException,
     * while fromIndex 2 with toIndex 1 inside a size-3 list gets IllegalArgumentException. Equal
     * indexes give an empty range and pass.
     */
    public static final void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            StringBuilder message = HashingUtils.builderOf("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(TextJoin.concat("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    /**
     * Returns a Java class only for types whose classifier getJavaClassOfClassifier resolves. A
     * type that passes the o_2.g check also needs an inline-class underlying type that passes
     * neither that check nor the builtins check. Otherwise, and whenever no underlying type can be
     * found, the result is null.
     */
    public static final Class getJavaClassOfKotlinType(TypeNode type) {
        Class javaClassOfClassifier = getJavaClassOfClassifier(type.getConstructor().getDeclarationDescriptor());
        if (javaClassOfClassifier == null) {
            return null;
        }
        if (!kotlin.reflect.jvm.internal.impl.types.o_2.g(type)) {
            return javaClassOfClassifier;
        }
        int inlineMarker = InlineClasses.marker;
        DeclarationNode declaration = type.getConstructor().getDeclarationDescriptor();
        ClassNode classNode = declaration instanceof ClassNode ? (ClassNode) declaration : null;
        SimpleTypeNode underlyingType;
        if (classNode != null) {
            int utilsMarker = DescriptorUtilsKt.a;
            ValueClassForm<SimpleTypeNode> representation = classNode.getValueClassRepresentation();
            InlineClassForm inlineForm = representation instanceof InlineClassForm ? (InlineClassForm) representation : null;
            underlyingType = inlineForm != null ? (SimpleTypeNode) inlineForm.underlyingType : null;
        } else {
            underlyingType = null;
        }
        if (underlyingType == null) {
            return null;
        }
        if (!kotlin.reflect.jvm.internal.impl.types.o_2.g(underlyingType)
                && !kotlin.reflect.jvm.internal.impl.builtins.e_2.G(underlyingType)) {
            return javaClassOfClassifier;
        }
        return null;
    }

    /**
     * Each set bit in mask replaces an argument with its default. Bit 1 makes the separator ", ",
     * bit 2 sets the prefix to "", bit 4 the postfix to "", bit 8 the limit to -1 (no limit), bit
     * 16 the truncation marker to "...", and bit 32 drops the transform.
     */
    public static String joinToString(List list, String separator, ValueMapper transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        CharSequence prefix = (mask & 2) != 0 ? "" : null;
        CharSequence postfix = (mask & 4) == 0 ? null : "";
        int limit = (mask & 8) != 0 ? -1 : 0;
        CharSequence truncated = (mask & 16) != 0 ? "..." : null;
        ValueMapper mapper = (mask & 32) != 0 ? null : transform;
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object obj = list.get(index);
            count++;
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            if (limit >= 0 && count > limit) {
                break;
            }
            if (mapper != null) {
                builder.append((CharSequence) mapper.invoke(obj));
            } else if (obj == null || (obj instanceof CharSequence)) {
                builder.append((CharSequence) obj);
            } else if (obj instanceof Character) {
                builder.append(((Character) obj).charValue());
            } else {
                builder.append((CharSequence) String.valueOf(obj));
            }
        }
        if (limit >= 0 && count > limit) {
            builder.append(truncated);
        }
        builder.append(postfix);
        return builder.toString();
    }

    /**
     * Only inline classes yield a Java class here; every other classifier gives null. An inline
     * class whose Java class can't be found is an internal error and reports the class id.
     */
    public static final Class getJavaClassOfClassifier(ClassifierNode classifier) {
        Class javaClass;
        if ((classifier instanceof ClassNode) && InlineClasses.isInlineClass(classifier)) {
            ClassNode classNode = (ClassNode) classifier;
            javaClass = ClassLookup.toJavaClass(classNode);
            if (javaClass == null) {
                throw new KotlinReflectionInternalError("Class object for the class " + classNode.getName() + " cannot be found (classId=" + DescriptorUtilsKt.f((DeclarationNode) classifier) + ')');
            }
        } else {
            javaClass = null;
        }
        return javaClass;
    }

    /**
     * Looks up the no-argument unbox-impl method declared on the inline class's own Java class.
     * The descriptor is used only to name the call in the error message.
     */
    public static final Method getUnboxMethod(Class cls, CallableMemberDescriptor callableMemberDescriptor) {
        try {
            return cls.getDeclaredMethod("unbox-impl");
        } catch (NoSuchMethodException e) {
            throw new KotlinReflectionInternalError("No unbox method found in inline class: " + cls + " (calling " + callableMemberDescriptor + ')');
        }
    }

    // flipping bit 0x20 switches the case of an ASCII letter
    public static String toLowerAscii(String str) {
        // Returns the same String instance when there are no uppercase ASCII letters. Only from
        // the first one on does it copy to a char array and convert the rest. Characters outside A
        // to Z, including non-ASCII letters, are left unchanged.
        int length = str.length();
        for (int index = 0; index < length; index++) {
            char current = str.charAt(index);
            if (current >= 'A' && current <= 'Z') {
                char[] chars = str.toCharArray();
                for (; index < length; index++) {
                    char ch = chars[index];
                    if (ch >= 'A' && ch <= 'Z') {
                        chars[index] = (char) (ch ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Mirror of toLowerAscii: the input is returned as-is unless a lowercase ASCII letter appears,
     * and only a to z are flipped.
     */
    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int index = 0; index < length; index++) {
            char current = str.charAt(index);
            if (current >= 'a' && current <= 'z') {
                char[] chars = str.toCharArray();
                for (; index < length; index++) {
                    char ch = chars[index];
                    if (ch >= 'a' && ch <= 'z') {
                        chars[index] = (char) (ch ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return str;
    }

    /**
     * Reads the current Configuration from the composition and compares its uiMode night bits
     * (mask 48) with the night-yes value 32. Any other value, including undefined, counts as not
     * dark.
     */
    public static final boolean isDarkTheme(Composer composer) {
        Object configuration = composer.g(AndroidCompositionLocals_androidKt.a);
        boolean dark = true;
        if ((((Configuration) configuration).uiMode & 48) != 32) {
            dark = false;
        }
        return dark;
    }

    /**
     * Wraps the caller in the inline-class-aware caller when the descriptor is an accessor of an
     * inline class's underlying property, or when any parameter or the return type is an inline
     * class type. When none applies, a DirectCaller is returned unchanged. Any other caller is
     * wrapped only if its receiver type from getDescriptorType is an inline class type.
     */
    public static final kotlin.reflect.jvm.internal.calls.a_2 createInlineClassCaller(
            kotlin.reflect.jvm.internal.calls.a_2 caller,
            kotlin.reflect.jvm.internal.impl.descriptors.e_2 descriptor, boolean isDefault) {
        int inlineMarker = InlineClasses.marker;
        if (!(descriptor instanceof AccessorNode)
                || !InlineClasses.isUnderlyingPropertyOfInlineClass(((AccessorNode) descriptor).getCorrespondingProperty())) {
            boolean hasInlineParameter = false;
            Iterable<kotlin.reflect.jvm.internal.impl.descriptors.h_2> parameters = (Iterable) descriptor.h();
            // The isEmpty test skips the iteration for empty collections. Iterables that are not
            // collections are always iterated.
            if (!(parameters instanceof Collection) || !((Collection) parameters).isEmpty()) {
                for (kotlin.reflect.jvm.internal.impl.descriptors.h_2 parameter : parameters) {
                    if (InlineClasses.isInlineClassType(parameter.getType())) {
                        hasInlineParameter = true;
                        break;
                    }
                }
            }
            if (!hasInlineParameter) {
                TypeNode returnType = descriptor.getReturnType();
                if (returnType == null || !InlineClasses.isInlineClassType(returnType)) {
                    if (caller instanceof DirectCaller) {
                        return caller;
                    }
                    TypeNode descriptorType = getDescriptorType(descriptor);
                    if (descriptorType == null || !InlineClasses.isInlineClassType(descriptorType)) {
                        return caller;
                    }
                }
            }
        }
        return new kotlin.reflect.jvm.internal.calls.c_2<>(caller, descriptor, isDefault);
    }

    public static void endTraceSection() {
        if (Platform.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * A getter for an inline class's underlying property already yields the raw value, so its
     * result is returned untouched. For other members, a receiver whose type resolves to an inline
     * Java class is unboxed by calling its unbox-impl reflectively. Reflection exceptions are
     * rethrown unchecked.
     */
    public static final Object unboxInlineValue(Object obj, CallableMemberDescriptor callableMemberDescriptor) {
        try {
            if (callableMemberDescriptor instanceof PropertyNode
                    && InlineClasses.isUnderlyingPropertyOfInlineClass((VariableNode) callableMemberDescriptor)) {
                return obj;
            }
            TypeNode descriptorType = getDescriptorType(callableMemberDescriptor);
            if (descriptorType != null) {
                Class cls = getJavaClassOfKotlinType(descriptorType);
                if (cls != null) {
                    obj = getUnboxMethod(cls, callableMemberDescriptor).invoke(obj);
                }
            }
            return obj;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Treats strings as equal when every differing pair of characters is the same ASCII letter in
     * different cases. Characters that are equal match as-is, including non-letters and non-ASCII.
     */
    public static boolean equalsIgnoreCaseAscii(String str, String str2) {
        int length = str.length();
        if (str == str2) {
            return true;
        }
        if (length != str2.length()) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            char first = str.charAt(index);
            char second = str2.charAt(index);
            if (first != second) {
                // both must be the same ASCII letter, ignoring case
                char letterOffset = (char) ((first | ' ') - 'a');
                // OR-ing with a space (0x20) lowercases ASCII letters, so 'A' and 'a' both give
                // offset 0. A non-letter such as '@' gives 96 - 97, which wraps to 65535 as a char
                // and fails the check against 26.
                if (letterOffset >= 26 || letterOffset != (char) ((second | ' ') - 'a')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Decodes at most max characters from the packet, chunk by chunk. The char buffer is capped at
     * the characters still allowed, so decoding never produces more than max. The builder's
     * initial capacity is the smaller of max and the bytes remaining, with non-ReadPacket inputs
     * assumed to have at least 16.
     */
    public static final String readString(CharsetDecoder charsetDecoder, PacketInput input, int max) {
        try {
            int capacity = (int) Math.min(max, input instanceof ReadPacket ? input.getRemaining() : Math.max(input.getRemaining(), 16L));
            StringBuilder builder = new StringBuilder(capacity);
            CharBuffer emptyChars = CharsetSupport.emptyCharBuffer;
            CharBuffer charBuffer = CharBuffer.allocate(8192);
            boolean release = true;
            Chunk chunk = input.prepareReadHead$ktor_io(1);
            int decodedTotal = 0;
            if (chunk != null) {
                int sizeNeeded = 1;
                int nextSize = 1;
                int decoded = 0;
                while (true) {
                    Throwable failure;
                    failed: {
                        int available;
                        try {
                            int writePosition = chunk.writePosition;
                            int readPosition = chunk.readPosition;
                            available = writePosition - readPosition;
                            // A head with fewer bytes than sizeNeeded is not decoded but is
                            // replaced by a larger contiguous head further down. When max
                            // characters have already been produced, sizeNeeded becomes 0, which
                            // ends the loop.
                            if (available >= sizeNeeded) {
                                int remainingChars = max - decoded;
                                if (remainingChars == 0) {
                                    sizeNeeded = 0;
                                } else {
                                    ByteBuffer memory = chunk.memory;
                                    ByteBuffer emptyBytes = ByteBufferUtilsKt.EMPTY_BUFFER;
                                    ByteBuffer slice = ComposeErrors.sliceOf(memory, readPosition, available);
                                    charBuffer.clear();
                                    if (remainingChars < 8192) {
                                        charBuffer.limit(remainingChars);
                                    }
                                    CoderResult result = charsetDecoder.decode(slice, charBuffer, false);
                                    charBuffer.flip();
                                    decoded += charBuffer.remaining();
                                    builder.append(charBuffer);
                                    if (result.isMalformed() || result.isUnmappable()) {
                                        CharsetSupport.throwExceptionFor(result);
                                    }
                                    // leftover bytes after an underflow need a larger read next time
                                    if (result.isUnderflow() && slice.hasRemaining()) {
                                        nextSize++;
                                    } else {
                                        nextSize = 1;
                                    }
                                    // The decoder must only move the slice's position. A changed
                                    // limit would leave the byte count to discard from the chunk
                                    // unreliable.
                                    if (slice.limit() != available) {
                                        throw new IllegalStateException("Buffer's limit change is not allowed".toString());
                                    }
                                    // Only the bytes the decoder consumed are discarded, so an
                                    // incomplete multi-byte sequence stays in the chunk and is
                                    // decoded once enough bytes are joined.
                                    chunk.discard(slice.position());
                                    sizeNeeded = nextSize;
                                }
                                available = chunk.writePosition - chunk.readPosition;
                            }
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break failed;
                        }
                        Chunk next;
                        try {
                            // An emptied chunk moves on to the next one. A chunk is reused when it
                            // still has enough bytes and at least 8 spare bytes of capacity.
                            // Otherwise the head is completed and a head of at least sizeNeeded
                            // contiguous bytes is requested, which merges bytes across chunk
                            // boundaries.
                            if (available == 0) {
                                next = ChunkOps.prepareNextReadHead(input, chunk);
                            } else if (available >= sizeNeeded && chunk.capacity - chunk.limit >= 8) {
                                next = chunk;
                            } else {
                                ChunkOps.completeReadHead(input, chunk);
                                next = input.prepareReadHead$ktor_io(sizeNeeded);
                            }
                        } catch (Throwable throwable) {
                            failure = throwable;
                            // When switching chunks fails, the current chunk is not completed
                            // again, because the failing chunk operation already had it. A failure
                            // during decoding still completes the head before rethrowing.
                            release = false;
                            break failed;
                        }
                        boolean completeAtEnd = false;
                        if (next != null) {
                            if (sizeNeeded > 0) {
                                chunk = next;
                                continue;
                            }
                            completeAtEnd = true;
                            chunk = next;
                        }
                        if (completeAtEnd) {
                            ChunkOps.completeReadHead(input, chunk);
                        }
                        decodedTotal = decoded;
                        break;
                    }
                    if (release) {
                        ChunkOps.completeReadHead(input, chunk);
                    }
                    throw failure;
                }
            }
            // flush what the decoder still holds
            while (true) {
                charBuffer.clear();
                int remainingChars = max - decodedTotal;
                if (remainingChars != 0) {
                    if (remainingChars < 8192) {
                        charBuffer.limit(remainingChars);
                    }
                    // Decoding with end-of-input true makes the decoder emit, or reject, bytes it
                    // was holding back. The loop repeats while the output overflows and stops once
                    // max characters exist.
                    CoderResult result = charsetDecoder.decode(CharsetSupport.emptyByteBuffer, charBuffer, true);
                    charBuffer.flip();
                    decodedTotal += charBuffer.remaining();
                    builder.append(charBuffer);
                    if (result.isUnmappable() || result.isMalformed()) {
                        CharsetSupport.throwExceptionFor(result);
                    }
                    if (result.isOverflow()) {
                        continue;
                    }
                }
                return builder.toString();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Encodes the characters from from up to, but not including, to into the output's head chunks.
     * An empty or reversed range writes nothing.
     */
    public static final void writeString(CharsetEncoder charsetEncoder, PacketOutput output, CharSequence charSequence, int from, int to) {
        if (from >= to) {
            return;
        }
        Chunk chunk = ChunkOps.prepareWriteHead(output, 1, null);
        try {
            while (true) {
                int encoded = CharsetSupport.encodeInto(charsetEncoder, charSequence, from, to, chunk);
                // The encoder reports the number of characters it consumed. A negative count
                // breaks the contract. Zero means the chunk had too little room, so 8 bytes are
                // requested, and any progress asks for just 1 more.
                if (encoded < 0) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                from += encoded;
                int sizeNeeded;
                if (from >= to) {
                    sizeNeeded = 0;
                } else if (encoded == 0) {
                    sizeNeeded = 8;
                } else {
                    sizeNeeded = 1;
                }
                if (sizeNeeded <= 0) {
                    break;
                }
                chunk = ChunkOps.prepareWriteHead(output, sizeNeeded, chunk);
            }
        } finally {
            // The head write is completed even when encoding throws, so the bytes already written
            // stay committed to the output.
            output.completeHeadWrite();
        }
        Chunk tail = ChunkOps.prepareWriteHead(output, 1, null);
        int tailSize = 1;
        try {
            while (true) {
                // After all input is consumed, the encoder may still hold end-of-input state. A
                // new head chunk is requested until encodeComplete reports that it has all been
                // written.
                if (CharsetSupport.encodeComplete(charsetEncoder, tail)) {
                    tailSize = 0;
                } else {
                    tailSize++;
                }
                if (tailSize <= 0) {
                    return;
                }
                tail = ChunkOps.prepareWriteHead(output, 1, tail);
            }
        } finally {
            output.completeHeadWrite();
        }
    }

    /**
     * These helpers only throw and never return normally. Callers put them after a failed check so
     * the message text is built only on the failure path.
     */
    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static final void throwIllegalStateError(String str) {
        throw new IllegalStateException(str);
    }
}
