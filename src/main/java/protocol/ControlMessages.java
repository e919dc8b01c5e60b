/*
 * Builds, parses and serializes a protobuf control command and the nested messages and enums it
 * carries. Command holds three string identity fields and a one-of value picked by valueCase_,
 * which is an enum number, a string or one of seven nested messages. Every message comes from its
 * Builder, which gathers fields from setters, merges or a tag-by-tag parse loop, then copies only
 * fields marked in its presence bits into a new message in buildPartial. Descriptors and
 * reflection tables are created once in the outer static block, and every message and builder
 * reads them through internalGetFieldAccessorTable. writeTo and getSerializedSize visit fields in
 * the same ascending field-number order and must stay in step.
 */
package protocol;

import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import enums.ValueCases;
import app.runtime.CommandCodes;
import storage.StorageSpaceValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the descriptors and reflection tables for every message below. Each nested class reads a
 * static field of this class from internalGetFieldAccessorTable or getDescriptorForType, so this
 * class's static initializer runs before any reflective access to those messages.
 */
public final class ControlMessages {

    /**
     * Descriptor of Command, the first message type in the file. Every nested message descriptor
     * below is taken from its list of nested types by position.
     */
    public static final Descriptors.Descriptor descriptor;
    /**
     * Reflection table for Command. Its name array pairs with the descriptor's fields by position,
     * so reordering fields in the descriptor without reordering this list would bind accessors to
     * the wrong fields.
     */
    public static final GeneratedMessage.FieldAccessorTable accessorTable;
    /**
     * Descriptor of RegisterRequest, nested type 0 of Command; RegisterRequest and its builder
     * return it.
     */
    public static final Descriptors.Descriptor registerRequestDescriptor;
    public static final GeneratedMessage.FieldAccessorTable registerRequestAccessors;
    /**
     * Descriptor of QueryConfigRequest, nested type 1 of Command.
     */
    public static final Descriptors.Descriptor queryConfigRequestDescriptor;
    public static final GeneratedMessage.FieldAccessorTable queryConfigRequestAccessors;
    /**
     * Descriptor of ModelList, nested type 2, which has an Active and an Available field.
     */
    public static final Descriptors.Descriptor modelListDescriptor;
    public static final GeneratedMessage.FieldAccessorTable modelListAccessors;
    /**
     * Descriptor of StationIdentity, nested type 3, whose two fields share the Config one-of.
     */
    public static final Descriptors.Descriptor stationIdentityDescriptor;
    public static final GeneratedMessage.FieldAccessorTable stationIdentityAccessors;
    /**
     * Descriptor of ModelEntry, nested type 4, used for ModelList entries and for the provided
     * identity value.
     */
    public static final Descriptors.Descriptor modelEntryDescriptor;
    public static final GeneratedMessage.FieldAccessorTable modelEntryAccessors;
    /**
     * Descriptor of QueryStatusRequest, nested type 5; it declares no fields of its own.
     */
    public static final Descriptors.Descriptor queryStatusRequestDescriptor;
    public static final GeneratedMessage.FieldAccessorTable queryStatusRequestAccessors;
    /**
     * Descriptor of ModelNames, nested type 6, holding one repeated string field.
     */
    public static final Descriptors.Descriptor modelNamesDescriptor;
    public static final GeneratedMessage.FieldAccessorTable modelNamesAccessors;
    /**
     * Descriptor of UploadModelRequest, nested type 7, with a string name and a bytes content
     * field.
     */
    public static final Descriptors.Descriptor uploadModelRequestDescriptor;
    public static final GeneratedMessage.FieldAccessorTable uploadModelRequestAccessors;

    static {
        // Asks the protobuf runtime to confirm it accepts message classes in the 4.28.2 format; if
        // it refuses, initialization of this class fails and no message here can be used.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", ControlMessages.class.getName());
        // Builds the file descriptor from its serialized form with an empty dependency array, so
        // no other descriptor file is linked in.
        Descriptors.FileDescriptor fd = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] {""}, new Descriptors.FileDescriptor[0]);
        // Command is message type 0 in this file; every nested descriptor below is reached through
        // it.
        descriptor = (Descriptors.Descriptor) fd.getMessageTypes().get(0);
        // Command's reflective accessor names, one per field in descriptor order, followed by the
        // names of its one-of groups such as Cmd.
        accessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[] {"AuthToken", "StationId", "StationUuid", "RecordingReq", "RecordingResp", "RegisterReq", "QueryConfigReq", "QueryConfigResp", "SetConfigReq", "QueryModelsReq", "QueryModelsResp", "UploadModelReq", "RestoreReq", "Error", "", "Cmd"});
        // Nested types are bound by index, so the order 0 to 7 here must match the order in the
        // descriptor or the wrong descriptor is attached to a class.
        registerRequestDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(0);
        // An empty name array gives RegisterRequest a table with no field accessors, matching a
        // message with no declared fields.
        registerRequestAccessors = new GeneratedMessage.FieldAccessorTable(registerRequestDescriptor, new String[0]);
        queryConfigRequestDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(1);
        queryConfigRequestAccessors = new GeneratedMessage.FieldAccessorTable(queryConfigRequestDescriptor, new String[0]);
        modelListDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(2);
        // ModelList accessors: Active for field 1 and Available for the repeated field 2.
        modelListAccessors = new GeneratedMessage.FieldAccessorTable(modelListDescriptor, new String[] {"Active", "Available"});
        stationIdentityDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(3);
        // StationIdentity accessors: Stored and Provided for its two fields, then Config for the
        // one-of that groups them.
        stationIdentityAccessors = new GeneratedMessage.FieldAccessorTable(stationIdentityDescriptor, new String[] {"Stored", "Provided", "Config"});
        modelEntryDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(4);
        // ModelEntry accessors for its two string fields, Name and Content.
        modelEntryAccessors = new GeneratedMessage.FieldAccessorTable(modelEntryDescriptor, new String[] {"Name", "Content"});
        queryStatusRequestDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(5);
        queryStatusRequestAccessors = new GeneratedMessage.FieldAccessorTable(queryStatusRequestDescriptor, new String[0]);
        modelNamesDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(6);
        // ModelNames has one accessor, Names, for its repeated string field.
        modelNamesAccessors = new GeneratedMessage.FieldAccessorTable(modelNamesDescriptor, new String[] {"Names"});
        uploadModelRequestDescriptor = (Descriptors.Descriptor) descriptor.getNestedTypes().get(7);
        // UploadModelRequest uses the same two names as ModelEntry, but its Content is bytes
        // rather than a string.
        uploadModelRequestAccessors = new GeneratedMessage.FieldAccessorTable(uploadModelRequestDescriptor, new String[] {"Name", "Content"});
        // Resolves the feature settings of every descriptor in the file once all tables exist, so
        // later descriptor lookups see fixed values.
        fd.resolveAllFeaturesImmutable();
    }

    // Control command; the "Cmd" oneof keeps its field number in valueCase_ and its value in value_.
    public static final class Command extends GeneratedMessage implements MessageOrBuilder {
        /**
         * Shared empty Command. toBuilder and mergeCommand compare against it by identity to skip
         * copying work, and getDefaultInstanceForType hands it out.
         */
        public static final Command DEFAULT_INSTANCE;
        /**
         * Parser used by getParserForType; assigned after DEFAULT_INSTANCE because its parse
         * routine starts from DEFAULT_INSTANCE.toBuilder().
         */
        public static final AbstractParser<Command> PARSER;
        /**
         * Holds the one-of value: an Integer for cases 4, 5 and 19, a String or ByteString for 14
         * and 15, and a nested message for 6, 8, 9, 10, 16, 17 and 18.
         */
        public Object value_;
        /**
         * Field number of the active one-of member; 0 means none is set and value_ is then ignored
         * by every getter.
         */
        public int valueCase_;
        /**
         * Field 1, stored as a String or a ByteString; the volatile declaration publishes the
         * String cached by getAuthToken to other threads.
         */
        public volatile Object authToken_;
        /**
         * Field 2, kept in the same String-or-ByteString form as authToken_ and decoded lazily by
         * getStationId.
         */
        public volatile Object stationId_;
        /**
         * Field 3, decoded lazily by getStationUuid like the other two identity strings.
         */
        public volatile Object stationUuid_;
        /**
         * Cached result of isInitialized: -1 not yet checked, 1 initialized, 0 not initialized.
         */
        public byte memoizedIsInitialized;

        static {
            // Repeats the runtime format check for this class so it applies even when Command is
            // loaded without the outer class having run first.
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", Command.class.getName());
            // The no-argument constructor leaves every field empty and valueCase_ at 0, which is
            // what DEFAULT_INSTANCE must be.
            DEFAULT_INSTANCE = new Command();
            // Parses into a fresh Builder and returns buildPartial without an initialization
            // check; the library's parseFrom methods run that check on the result afterwards.
            PARSER = new AbstractParser<Command>() {
                @Override
                public final Command parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        // On DEFAULT_INSTANCE, toBuilder returns a new empty Builder, so each
                        // parse starts from a clean state.
                        Builder builder = Command.DEFAULT_INSTANCE.toBuilder();
                        try {
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            // Reads tags until the end of input, filling the builder field by
                            // field.
                            builder.parseCommandFrom(input, registry);
                        } catch (InvalidProtocolBufferException e) {
                            builder.buildPartial();
                            throw e;
                        } catch (UninitializedMessageException e) {
                            // Turns a missing-field error into the parse exception type, so
                            // callers only ever see InvalidProtocolBufferException from a parse.
                            InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                            builder.buildPartial();
                            throw wrapped;
                        } catch (IOException e) {
                            // Any other I/O failure is wrapped in an
                            // InvalidProtocolBufferException that keeps the original message and
                            // cause.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                            builder.buildPartial();
                            throw wrapped;
                        }
                        // Returns whatever was parsed; no isInitialized check happens here.
                        return builder.buildPartial();
                    } catch (Throwable thrown) {
                        // Rethrows the caught Throwable unchanged even though parsePartialFrom
                        // declares no checked exceptions.
                        throw sneakyThrow(thrown);
                    }
                }

                // T is inferred as an unchecked type at the call site and the cast is erased, so
                // the original checked exception passes the compiler and propagates as is.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            };
        }

        /**
         * Returns the shared empty Command for this type.
         */
        @Override
        public final Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Sets the empty state used by DEFAULT_INSTANCE: no one-of case, three empty strings and
         * an unchecked initialization flag.
         */
        public Command() {
            valueCase_ = 0;
            authToken_ = "";
            stationId_ = "";
            stationUuid_ = "";
            memoizedIsInitialized = -1;
            authToken_ = "";
            stationId_ = "";
            stationUuid_ = "";
        }

        /**
         * ensureFieldAccessorsInitialized binds the reflective accessors to Command and its
         * Builder the first time it runs and returns at once afterwards.
         */
        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessage.FieldAccessorTable table = ControlMessages.accessorTable;
            table.ensureFieldAccessorsInitialized(Command.class, Builder.class);
            return table;
        }

        /**
         * If the field still holds a ByteString, decodes it as UTF-8 and replaces the field with
         * the String, so later calls return the cached String directly.
         */
        public final String getAuthToken() {
            Object ref = authToken_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            authToken_ = s;
            return s;
        }

        /**
         * When the case is not 14, the empty String is returned at once; the decode-and-cache
         * branch runs only for a ByteString stored under case 14, so caching never overwrites
         * another case's value.
         */
        public final String getError() {
            Object ref;
            if (valueCase_ == 14) {
                ref = value_;
            } else {
                ref = "";
            }
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            if (valueCase_ == 14) {
                value_ = s;
            }
            return s;
        }

        /**
         * Same lazy decoding as getError, applied to case 15; other cases give an empty String.
         */
        public final String getFileContent() {
            Object ref;
            if (valueCase_ == 15) {
                ref = value_;
            } else {
                ref = "";
            }
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            if (valueCase_ == 15) {
                value_ = s;
            }
            return s;
        }

        /**
         * Returns the stored QueryConfigRequest only while case 8 is active, otherwise the shared
         * empty instance, so callers never receive null here.
         */
        public final QueryConfigRequest getQueryConfigRequest() {
            if (valueCase_ == 8) {
                return (QueryConfigRequest) value_;
            }
            return QueryConfigRequest.DEFAULT_INSTANCE;
        }

        /**
         * Case 9 holds a ModelList; any other case yields ModelList.DEFAULT_INSTANCE.
         */
        public final ModelList getModelList() {
            if (valueCase_ == 9) {
                return (ModelList) value_;
            }
            return ModelList.DEFAULT_INSTANCE;
        }

        /**
         * Case 16 holds a QueryStatusRequest; any other case yields its default instance.
         */
        public final QueryStatusRequest getQueryStatusRequest() {
            if (valueCase_ == 16) {
                return (QueryStatusRequest) value_;
            }
            return QueryStatusRequest.DEFAULT_INSTANCE;
        }

        /**
         * Case 17 holds a ModelNames; any other case yields its default instance.
         */
        public final ModelNames getModelNames() {
            if (valueCase_ == 17) {
                return (ModelNames) value_;
            }
            return ModelNames.DEFAULT_INSTANCE;
        }

        /**
         * Returns the raw enum number stored under case 4, or 0 when another case is set; the
         * number is not checked against the enum constants.
         */
        public final int getRecordingRequestNumber() {
            if (valueCase_ == 4) {
                return (Integer) value_;
            }
            return 0;
        }

        /**
         * Raw enum number for case 5, or 0 when case 5 is not active.
         */
        public final int getRecordingResponseNumber() {
            if (valueCase_ == 5) {
                return (Integer) value_;
            }
            return 0;
        }

        /**
         * Case 6 holds a RegisterRequest; any other case yields RegisterRequest.DEFAULT_INSTANCE.
         */
        public final RegisterRequest getRegisterRequest() {
            if (valueCase_ == 6) {
                return (RegisterRequest) value_;
            }
            return RegisterRequest.DEFAULT_INSTANCE;
        }

        /**
         * Raw enum number for case 19, or 0 when case 19 is not active.
         */
        public final int getRestoreRequestNumber() {
            if (valueCase_ == 19) {
                return (Integer) value_;
            }
            return 0;
        }

        /**
         * Case 10 holds a StationIdentity; any other case yields its default instance.
         */
        public final StationIdentity getStationIdentity() {
            if (valueCase_ == 10) {
                return (StationIdentity) value_;
            }
            return StationIdentity.DEFAULT_INSTANCE;
        }

        /**
         * Decodes a ByteString in stationId_ on first use and caches the resulting String in the
         * field.
         */
        public final String getStationId() {
            Object ref = this.stationId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.stationId_ = s;
            return s;
        }

        /**
         * Decodes a ByteString in stationUuid_ on first use and caches the resulting String in the
         * field.
         */
        public final String getStationUuid() {
            Object ref = stationUuid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            stationUuid_ = s;
            return s;
        }

        /**
         * Case 18 holds an UploadModelRequest; any other case yields its default instance.
         */
        public final UploadModelRequest getUploadModelRequest() {
            if (valueCase_ == 18) {
                return (UploadModelRequest) value_;
            }
            return UploadModelRequest.DEFAULT_INSTANCE;
        }

        /**
         * The default instance gets a plain new Builder; any other message is copied into the new
         * Builder through mergeCommand.
         */
        @Override
        public final Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder();
                builder.mergeCommand(this);
            }
            return builder;
        }

        /**
         * Compares the three strings, then the one-of case, then only the active value, and
         * finally the unknown fields; objects that are not Commands go to the superclass
         * comparison.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Command)) {
                return super.equals(obj);
            }
            Command other = (Command) obj;
            if (!getAuthToken().equals(other.getAuthToken())) {
                return false;
            }
            if (!getStationId().equals(other.getStationId())) {
                return false;
            }
            if (!getStationUuid().equals(other.getStationUuid())) {
                return false;
            }
            // Each case number is passed through CommandCodes.forNumber and the pair to
            // ValueCases.equalsValue; a false result ends the comparison before any value is read.
            if (!ValueCases.equalsValue(CommandCodes.forNumber(valueCase_), CommandCodes.forNumber(other.valueCase_))) {
                return false;
            }
            // Only the active member is compared; for case 0 or a case number not listed here
            // nothing more is checked before the unknown fields.
            switch (valueCase_) {
                case 4:
                    if (getRecordingRequestNumber() != other.getRecordingRequestNumber()) {
                        return false;
                    }
                    break;
                case 5:
                    if (getRecordingResponseNumber() != other.getRecordingResponseNumber()) {
                        return false;
                    }
                    break;
                case 6:
                    if (!getRegisterRequest().equals(other.getRegisterRequest())) {
                        return false;
                    }
                    break;
                case 8:
                    if (!getQueryConfigRequest().equals(other.getQueryConfigRequest())) {
                        return false;
                    }
                    break;
                case 9:
                    if (!getModelList().equals(other.getModelList())) {
                        return false;
                    }
                    break;
                case 10:
                    if (!getStationIdentity().equals(other.getStationIdentity())) {
                        return false;
                    }
                    break;
                case 14:
                    if (!getError().equals(other.getError())) {
                        return false;
                    }
                    break;
                case 15:
                    if (!getFileContent().equals(other.getFileContent())) {
                        return false;
                    }
                    break;
                case 16:
                    if (!getQueryStatusRequest().equals(other.getQueryStatusRequest())) {
                        return false;
                    }
                    break;
                case 17:
                    if (!getModelNames().equals(other.getModelNames())) {
                        return false;
                    }
                    break;
                case 18:
                    if (!getUploadModelRequest().equals(other.getUploadModelRequest())) {
                        return false;
                    }
                    break;
                case 19:
                    if (getRestoreRequestNumber() != other.getRestoreRequestNumber()) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            // Unknown fields take part, so two commands that differ only in unrecognized wire data
            // are not equal.
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        /**
         * Cached in memoizedSize, where -1 means not yet computed; the sum must match exactly what
         * writeTo emits.
         */
        @Override
        public final int getSerializedSize() {
            int memoized = memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size;
            // Empty strings are skipped, matching writeTo. Example: authToken "abc" costs 1 tag
            // byte, 1 length byte and 3 data bytes, 5 in all.
            if (!GeneratedMessage.isStringEmpty(authToken_)) {
                size = GeneratedMessage.computeStringSize(1, authToken_);
            } else {
                size = 0;
            }
            if (!GeneratedMessage.isStringEmpty(stationId_)) {
                size += GeneratedMessage.computeStringSize(2, stationId_);
            }
            if (!GeneratedMessage.isStringEmpty(stationUuid_)) {
                size += GeneratedMessage.computeStringSize(3, stationUuid_);
            }
            // An enum is a varint after a one-byte tag: value 2 under field 4 takes 2 bytes, while
            // a negative number takes 10 bytes after the tag.
            if (valueCase_ == 4) {
                size += CodedOutputStream.computeEnumSize(4, (Integer) value_);
            }
            if (valueCase_ == 5) {
                size += CodedOutputStream.computeEnumSize(5, (Integer) value_);
            }
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            if (valueCase_ == 6) {
                size += CodedOutputStream.computeMessageSize(6, (RegisterRequest) value_);
            }
            if (valueCase_ == 8) {
                size += CodedOutputStream.computeMessageSize(8, (QueryConfigRequest) value_);
            }
            if (valueCase_ == 9) {
                size += CodedOutputStream.computeMessageSize(9, (ModelList) value_);
            }
            if (valueCase_ == 10) {
                size += CodedOutputStream.computeMessageSize(10, (StationIdentity) value_);
            }
            if (valueCase_ == 14) {
                size += GeneratedMessage.computeStringSize(14, value_);
            }
            if (valueCase_ == 15) {
                size += GeneratedMessage.computeStringSize(15, value_);
            }
            if (valueCase_ == 16) {
                // Field 16 needs a two-byte tag because 16 shifted left by 3 is 128; an empty
                // QueryStatusRequest therefore costs 2 + 1 + 0 = 3 bytes.
                size += CodedOutputStream.computeMessageSize(16, (QueryStatusRequest) value_);
            }
            if (valueCase_ == 17) {
                size += CodedOutputStream.computeMessageSize(17, (ModelNames) value_);
            }
            if (valueCase_ == 18) {
                size += CodedOutputStream.computeMessageSize(18, (UploadModelRequest) value_);
            }
            // Field 19 is the last one-of member, added only when it is the active case.
            int total = valueCase_ == 19 ? size + CodedOutputStream.computeEnumSize(19, ((Integer) value_).intValue()) : size;
            // Unknown fields are added on top and the total is cached for later calls.
            return memoizedSize = unknownFields.getSerializedSize() + total;
        }

        /**
         * Cached in memoizedHashCode, where 0 means not computed; a hash that happens to be 0 is
         * recomputed on every call.
         */
        @Override
        public final int hashCode() {
            int memoized = memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // The seed comes from HashSeeds.seed over the descriptor and the constants 779, 37, 1
            // and 53. Since the empty String hashes to 0, an empty auth token gives h1 = (seed *
            // 37 + 2) * 53.
            int seed = HashSeeds.seed(ControlMessages.descriptor, 779, 37, 1, 53);
            int h1 = ((getAuthToken().hashCode() + seed) * 37 + 2) * 53;
            int h2 = ((getStationId().hashCode() + h1) * 37 + 3) * 53;
            int h = getStationUuid().hashCode() + h2;
            // Only the active case contributes: its field number is mixed in through
            // StorageSpaceValidator.combine, then the value's own hash is added.
            switch (valueCase_) {
                case 4:
                    h = StorageSpaceValidator.combine(h, 37, 4, 53) + getRecordingRequestNumber();
                    break;
                case 5:
                    h = StorageSpaceValidator.combine(h, 37, 5, 53) + getRecordingResponseNumber();
                    break;
                case 6:
                    h = StorageSpaceValidator.combine(h, 37, 6, 53) + getRegisterRequest().hashCode();
                    break;
                case 8:
                    h = StorageSpaceValidator.combine(h, 37, 8, 53) + getQueryConfigRequest().hashCode();
                    break;
                case 9:
                    h = StorageSpaceValidator.combine(h, 37, 9, 53) + getModelList().hashCode();
                    break;
                case 10:
                    h = StorageSpaceValidator.combine(h, 37, 10, 53) + getStationIdentity().hashCode();
                    break;
                case 14:
                    h = StorageSpaceValidator.combine(h, 37, 14, 53) + getError().hashCode();
                    break;
                case 15:
                    h = StorageSpaceValidator.combine(h, 37, 15, 53) + getFileContent().hashCode();
                    break;
                case 16:
                    h = StorageSpaceValidator.combine(h, 37, 16, 53) + getQueryStatusRequest().hashCode();
                    break;
                case 17:
                    h = StorageSpaceValidator.combine(h, 37, 17, 53) + getModelNames().hashCode();
                    break;
                case 18:
                    h = StorageSpaceValidator.combine(h, 37, 18, 53) + getUploadModelRequest().hashCode();
                    break;
                case 19:
                    h = StorageSpaceValidator.combine(h, 37, 19, 53) + getRestoreRequestNumber();
                    break;
                default:
                    break;
            }
            // The result is scaled by 29 and the unknown fields' hash is added before caching.
            int scaled = h * 29;
            return memoizedHashCode = unknownFields.hashCode() + scaled;
        }

        /**
         * A builder for this type starts from the empty default instance.
         */
        @Override
        public final Message.Builder newBuilderForType() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Writes fields in ascending number order, skipping empty strings and all inactive one-of
         * members, then appends the unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessage.isStringEmpty(authToken_)) {
                GeneratedMessage.writeString(output, 1, authToken_);
            }
            if (!GeneratedMessage.isStringEmpty(stationId_)) {
                GeneratedMessage.writeString(output, 2, stationId_);
            }
            if (!GeneratedMessage.isStringEmpty(stationUuid_)) {
                GeneratedMessage.writeString(output, 3, stationUuid_);
            }
            // The enum number is written as stored, including numbers no enum constant declares.
            if (valueCase_ == 4) {
                output.writeEnum(4, (Integer) value_);
            }
            if (valueCase_ == 5) {
                output.writeEnum(5, (Integer) value_);
            }
            if (valueCase_ == 6) {
                output.writeMessage(6, (RegisterRequest) value_);
            }
            if (valueCase_ == 8) {
                output.writeMessage(8, (QueryConfigRequest) value_);
            }
            if (valueCase_ == 9) {
                output.writeMessage(9, (ModelList) value_);
            }
            if (valueCase_ == 10) {
                output.writeMessage(10, (StationIdentity) value_);
            }
            // writeString takes value_ as either a String or a ByteString, so a still-undecoded
            // error text is written without conversion.
            if (valueCase_ == 14) {
                GeneratedMessage.writeString(output, 14, value_);
            }
            if (valueCase_ == 15) {
                GeneratedMessage.writeString(output, 15, value_);
            }
            if (valueCase_ == 16) {
                output.writeMessage(16, (QueryStatusRequest) value_);
            }
            if (valueCase_ == 17) {
                output.writeMessage(17, (ModelNames) value_);
            }
            if (valueCase_ == 18) {
                output.writeMessage(18, (UploadModelRequest) value_);
            }
            if (valueCase_ == 19) {
                output.writeEnum(19, (Integer) value_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final Parser<Command> getParserForType() {
            return PARSER;
        }

        /**
         * Computes once and caches: -1 becomes 1, because Command declares no required fields to
         * check. Nothing in this file stores 0 here.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * The parent-taking Builder constructor leaves these fields at null and 0, so they are set
         * here before the builder is handed to its parent.
         */
        @Override
        public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            builder.valueCase_ = 0;
            builder.authToken_ = "";
            builder.stationId_ = "";
            builder.stationUuid_ = "";
            return builder;
        }

        /**
         * The superclass constructor takes the builder's unknown fields; the caller then fills in
         * every declared field.
         */
        public Command(GeneratedMessage.Builder builder) {
            super(builder);
        }

        /**
         * Mutable counterpart of Command; valueCase_ decides which value or field builder
         * buildPartial reads, and a field builder, once made, holds that member's value.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageOrBuilder {
            /**
             * Plain one-of value; null while the matching field builder exists, since that builder
             * then holds the member.
             */
            public Object value_;
            /**
             * Presence bits for the identity strings: 1 authToken_, 2 stationId_, 4 stationUuid_.
             */
            public int bitField0_;
            /**
             * Made lazily by getRegisterRequestFieldBuilder; buildPartial uses it only while
             * valueCase_ is 6.
             */
            public SingleFieldBuilder<RegisterRequest, RegisterRequest.RegisterRequestBuilder, MessageOrBuilder> registerReqBuilder;
            /**
             * Field builder for case 8, used by buildPartial only while that case is active.
             */
            public SingleFieldBuilder<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, MessageOrBuilder> queryCfgReqBuilder;
            /**
             * Field builder for case 9, the ModelList member.
             */
            public SingleFieldBuilder<ModelList, ModelList.ModelListBuilder, MessageOrBuilder> modelListBuilder;
            /**
             * Field builder for case 10, the StationIdentity member.
             */
            public SingleFieldBuilder<StationIdentity, StationIdentity.StationIdentityBuilder, MessageOrBuilder> stationIdBuilder;
            /**
             * Field builder for case 16, the QueryStatusRequest member.
             */
            public SingleFieldBuilder<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, MessageOrBuilder> queryStatusReqBuilder;
            /**
             * Field builder for case 17, the ModelNames member.
             */
            public SingleFieldBuilder<ModelNames, ModelNames.ModelNamesBuilder, MessageOrBuilder> modelNamesBuilder;
            /**
             * Field builder for case 18, the UploadModelRequest member.
             */
            public SingleFieldBuilder<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, MessageOrBuilder> uploadModelReqBuilder;
            /**
             * Active one-of field number, 0 when no member is selected.
             */
            public int valueCase_;
            /**
             * Builder copy of field 1, a String or ByteString; copied into the message only when
             * bit 1 is set.
             */
            public Object authToken_;
            public Object stationId_;
            public Object stationUuid_;

            @Override
            public final Message getDefaultInstanceForType() {
                return Command.DEFAULT_INSTANCE;
            }

            /**
             * Starts with no one-of case and three empty strings; the presence bits start at 0.
             */
            public Builder() {
                valueCase_ = 0;
                authToken_ = "";
                stationId_ = "";
                stationUuid_ = "";
            }

            /**
             * Same lazily bound table as Command's, tied to the Builder class.
             */
            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.accessorTable;
                table.ensureFieldAccessorsInitialized(Command.class, Command.Builder.class);
                return table;
            }

            /**
             * Because isInitialized returns true for a message fresh from buildPartial, build
             * returns the same result as buildPartial.
             */
            @Override
            public final Command build() {
                Command result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Strings are copied only when their presence bit is set and stay empty otherwise.
             * Example: bits = 5 copies authToken_ and stationUuid_ while stationId_ stays empty.
             */
            @Override
            public final Command buildPartial() {
                Command result = new Command(this);
                result.valueCase_ = 0;
                result.authToken_ = "";
                result.stationId_ = "";
                result.stationUuid_ = "";
                result.memoizedIsInitialized = -1;
                int bits = this.bitField0_;
                if (bits != 0) {
                    if ((bits & 1) != 0) {
                        result.authToken_ = authToken_;
                    }
                    if ((bits & 2) != 0) {
                        result.stationId_ = stationId_;
                    }
                    if ((bits & 4) != 0) {
                        result.stationUuid_ = stationUuid_;
                    }
                }
                // Copies the case and the raw value, then for message cases replaces the value
                // with a fresh build of the matching field builder when one exists.
                int valueCase = result.valueCase_ = valueCase_;
                result.value_ = value_;
                if (valueCase == 6) {
                    SingleFieldBuilder<RegisterRequest, RegisterRequest.RegisterRequestBuilder, MessageOrBuilder> fieldBuilder = this.registerReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 8) {
                    SingleFieldBuilder<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, MessageOrBuilder> fieldBuilder = this.queryCfgReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 9) {
                    SingleFieldBuilder<ModelList, ModelList.ModelListBuilder, MessageOrBuilder> fieldBuilder = this.modelListBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 10) {
                    SingleFieldBuilder<StationIdentity, StationIdentity.StationIdentityBuilder, MessageOrBuilder> fieldBuilder = this.stationIdBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 16) {
                    SingleFieldBuilder<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, MessageOrBuilder> fieldBuilder = this.queryStatusReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 17) {
                    SingleFieldBuilder<ModelNames, ModelNames.ModelNamesBuilder, MessageOrBuilder> fieldBuilder = this.modelNamesBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                if (valueCase_ == 18) {
                    SingleFieldBuilder<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, MessageOrBuilder> fieldBuilder = this.uploadModelReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.build();
                    }
                }
                // onBuilt lets the library mark this builder clean, so its next change notifies a
                // parent builder again.
                onBuilt();
                return result;
            }

            /**
             * Creates the case-8 field builder on first use, seeded with the stored
             * QueryConfigRequest if case 8 is active and with the empty instance otherwise.
             */
            public final SingleFieldBuilder<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, MessageOrBuilder> getQueryConfigRequestFieldBuilder() {
                if (queryCfgReqBuilder == null) {
                    if (valueCase_ != 8) {
                        value_ = QueryConfigRequest.DEFAULT_INSTANCE;
                    }
                    // isClean is passed along so the child knows whether its own changes must
                    // notify this builder.
                    queryCfgReqBuilder = new SingleFieldBuilder<>((QueryConfigRequest) value_, getParentForChildren(), isClean());
                    // value_ is cleared because the field builder now holds the member's value.
                    value_ = null;
                }
                // Calling this getter selects case 8 even if nothing is written to the returned
                // builder.
                valueCase_ = 8;
                onChanged();
                return queryCfgReqBuilder;
            }

            /**
             * Parses input into this builder through parseCommandFrom and returns this builder.
             */
            public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            /**
             * Creates the case-9 field builder on first use, seeding it from the stored ModelList
             * only if case 9 is active.
             */
            public final SingleFieldBuilder<ModelList, ModelList.ModelListBuilder, MessageOrBuilder> getModelListFieldBuilder() {
                if (modelListBuilder == null) {
                    if (valueCase_ != 9) {
                        value_ = ModelList.DEFAULT_INSTANCE;
                    }
                    modelListBuilder = new SingleFieldBuilder<>((ModelList) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 9;
                onChanged();
                return modelListBuilder;
            }

            /**
             * Creates the case-16 field builder on first use and selects case 16 on every call.
             */
            public final SingleFieldBuilder<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, MessageOrBuilder> getQueryStatusRequestFieldBuilder() {
                if (queryStatusReqBuilder == null) {
                    if (valueCase_ != 16) {
                        value_ = QueryStatusRequest.DEFAULT_INSTANCE;
                    }
                    queryStatusReqBuilder = new SingleFieldBuilder<>((QueryStatusRequest) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 16;
                onChanged();
                return queryStatusReqBuilder;
            }

            /**
             * Creates the case-17 field builder on first use and selects case 17 on every call.
             */
            public final SingleFieldBuilder<ModelNames, ModelNames.ModelNamesBuilder, MessageOrBuilder> getModelNamesFieldBuilder() {
                if (modelNamesBuilder == null) {
                    if (valueCase_ != 17) {
                        value_ = ModelNames.DEFAULT_INSTANCE;
                    }
                    modelNamesBuilder = new SingleFieldBuilder<>((ModelNames) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 17;
                onChanged();
                return modelNamesBuilder;
            }

            /**
             * Creates the case-6 field builder on first use; a stored value from another case is
             * replaced by the empty RegisterRequest.
             */
            public final SingleFieldBuilder<RegisterRequest, RegisterRequest.RegisterRequestBuilder, MessageOrBuilder> getRegisterRequestFieldBuilder() {
                if (registerReqBuilder == null) {
                    if (valueCase_ != 6) {
                        value_ = RegisterRequest.DEFAULT_INSTANCE;
                    }
                    registerReqBuilder = new SingleFieldBuilder<>((RegisterRequest) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 6;
                onChanged();
                return registerReqBuilder;
            }

            /**
             * Creates the case-10 field builder on first use and selects case 10 on every call.
             */
            public final SingleFieldBuilder<StationIdentity, StationIdentity.StationIdentityBuilder, MessageOrBuilder> getStationIdentityFieldBuilder() {
                if (stationIdBuilder == null) {
                    if (valueCase_ != 10) {
                        value_ = StationIdentity.DEFAULT_INSTANCE;
                    }
                    stationIdBuilder = new SingleFieldBuilder<>((StationIdentity) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 10;
                onChanged();
                return stationIdBuilder;
            }

            /**
             * Creates the case-18 field builder on first use and selects case 18 on every call.
             */
            public final SingleFieldBuilder<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, MessageOrBuilder> getUploadModelRequestFieldBuilder() {
                if (uploadModelReqBuilder == null) {
                    if (valueCase_ != 18) {
                        value_ = UploadModelRequest.DEFAULT_INSTANCE;
                    }
                    uploadModelReqBuilder = new SingleFieldBuilder<>((UploadModelRequest) value_, getParentForChildren(), isClean());
                    value_ = null;
                }
                valueCase_ = 18;
                onChanged();
                return uploadModelReqBuilder;
            }

            /**
             * Reads tags until end of input or an end-group tag; each tag is the field number
             * shifted left by 3, or-ed with the wire type.
             */
            public final void parseCommandFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                try {
                    // getClass throws NullPointerException for a null registry before any input is
                    // read.
                    registry.getClass();
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                // readTag returns 0 at the end of input, which case 0 turns into
                                // the end of the loop.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        break;
                                    // 10 is field 1 with wire type 2, a length-delimited string; a
                                    // later occurrence overwrites an earlier one.
                                    case 10:
                                        // readStringRequireUtf8 throws on bytes that are not valid
                                        // UTF-8 instead of storing them.
                                        authToken_ = input.readStringRequireUtf8();
                                        bitField0_ |= 1;
                                        continue;
                                    case 18:
                                        stationId_ = input.readStringRequireUtf8();
                                        bitField0_ |= 2;
                                        continue;
                                    case 26:
                                        stationUuid_ = input.readStringRequireUtf8();
                                        bitField0_ |= 4;
                                        continue;
                                    // 32 is field 4 with wire type 0, a varint; the number is
                                    // stored as read, without checking it against an enum.
                                    case 32:
                                        {
                                            int number = input.readEnum();
                                            valueCase_ = 4;
                                            value_ = number;
                                            continue;
                                        }
                                    case 40:
                                        {
                                            int number = input.readEnum();
                                            valueCase_ = 5;
                                            value_ = number;
                                            continue;
                                        }
                                    // 50 is field 6, length-delimited. The bytes are read into the
                                    // field builder, so repeated occurrences merge into one
                                    // RegisterRequest instead of replacing it.
                                    case 50:
                                        input.readMessage(getRegisterRequestFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 6;
                                        continue;
                                    case 66:
                                        input.readMessage(getQueryConfigRequestFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 8;
                                        continue;
                                    case 74:
                                        input.readMessage(getModelListFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 9;
                                        continue;
                                    case 82:
                                        input.readMessage(getStationIdentityFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 10;
                                        continue;
                                    // 114 is 14 shifted left by 3, plus wire type 2: the one-of
                                    // string case 14.
                                    case 114:
                                        {
                                            String s = input.readStringRequireUtf8();
                                            valueCase_ = 14;
                                            value_ = s;
                                            continue;
                                        }
                                    case 122:
                                        {
                                            String s = input.readStringRequireUtf8();
                                            valueCase_ = 15;
                                            value_ = s;
                                            continue;
                                        }
                                    // 130 is 16 shifted left by 3, plus 2; from field 16 up the
                                    // tag needs two varint bytes.
                                    case 130:
                                        input.readMessage(getQueryStatusRequestFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 16;
                                        continue;
                                    case 138:
                                        input.readMessage(getModelNamesFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 17;
                                        continue;
                                    case 146:
                                        input.readMessage(getUploadModelRequestFieldBuilder().getBuilder(), registry);
                                        valueCase_ = 18;
                                        continue;
                                    // 152 is 19 shifted left by 3 with wire type 0, the last enum
                                    // case.
                                    case 152:
                                        {
                                            int number = input.readEnum();
                                            valueCase_ = 19;
                                            value_ = number;
                                            continue;
                                        }
                                    // parseUnknownField keeps unrecognized fields in the
                                    // unknown-field set and returns false for an end-group tag,
                                    // which ends the loop.
                                    default:
                                        if (!parseUnknownField(input, registry, tag)) {
                                            break;
                                        }
                                        continue;
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException invalid) {
                                // If the parse exception wraps an IOException, the underlying
                                // IOException is thrown instead.
                                throw invalid.unwrapIOException();
                            }
                        } catch (Throwable error) {
                            // A parent builder is notified even when parsing fails halfway, since
                            // fields read so far stay in this builder.
                            onChanged();
                            throw error;
                        }
                    }
                    // On a clean end of input the parent is notified once for the whole parse.
                    onChanged();
                } catch (Throwable thrown) {
                    // Rethrows the caught Throwable without wrapping it, although the method
                    // declares no checked exceptions.
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Copies non-empty strings and the other message's active one-of member into this
             * builder, then its unknown fields; merging the default instance changes nothing.
             */
            public final void mergeCommand(Command other) {
                if (other == Command.DEFAULT_INSTANCE) {
                    return;
                }
                // Only non-empty strings are copied, so an empty field in other never clears a
                // value already in this builder; the raw object is copied, String or ByteString.
                if (!other.getAuthToken().isEmpty()) {
                    authToken_ = other.authToken_;
                    this.bitField0_ |= 1;
                    onChanged();
                }
                if (!other.getStationId().isEmpty()) {
                    stationId_ = other.stationId_;
                    this.bitField0_ |= 2;
                    onChanged();
                }
                if (!other.getStationUuid().isEmpty()) {
                    stationUuid_ = other.stationUuid_;
                    this.bitField0_ |= 4;
                    onChanged();
                }
                // The switch cases are ordinal results: 0 to 9 select one-of cases 4, 5, 6, 8, 9,
                // 10, 16, 17, 18 and 19, and 10 and 11 select cases 14 and 15.
                switch (ValueCases.ordinal(CommandCodes.forNumber(other.valueCase_))) {
                    case 0:
                        {
                            // An enum member replaces whatever this builder held with the other
                            // message's number.
                            int number = other.getRecordingRequestNumber();
                            valueCase_ = 4;
                            value_ = number;
                            onChanged();
                            break;
                        }
                    case 1:
                        {
                            int number = other.getRecordingResponseNumber();
                            valueCase_ = 5;
                            value_ = number;
                            onChanged();
                            break;
                        }
                    case 2:
                        {
                            // A message member is merged when this builder already holds the same
                            // case and replaced when another case was active.
                            RegisterRequest incoming = other.getRegisterRequest();
                            SingleFieldBuilder<RegisterRequest, RegisterRequest.RegisterRequestBuilder, MessageOrBuilder> fieldBuilder = this.registerReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 6) {
                                    Object current = value_;
                                    RegisterRequest defaultInstance = RegisterRequest.DEFAULT_INSTANCE;
                                    // If the current value is the shared empty instance, the
                                    // incoming message is taken directly instead of merging into a
                                    // copy.
                                    if (current != defaultInstance) {
                                        RegisterRequest existing = (RegisterRequest) current;
                                        // Builds a merged copy: the existing value first, then the
                                        // incoming one, so incoming set fields win where both set
                                        // them.
                                        RegisterRequest.RegisterRequestBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeRegisterRequest(existing);
                                        merged.mergeRegisterRequest(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 6) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                // With a field builder but another case active, the builder's
                                // message is replaced outright.
                                fieldBuilder.setMessage(incoming);
                            }
                            // The case is set only after the value is in place.
                            valueCase_ = 6;
                            break;
                        }
                    case 3:
                        {
                            // Same scheme as case 6, for the QueryConfigRequest member under field
                            // 8.
                            QueryConfigRequest incoming = other.getQueryConfigRequest();
                            SingleFieldBuilder<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, MessageOrBuilder> fieldBuilder = this.queryCfgReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 8) {
                                    Object current = value_;
                                    QueryConfigRequest defaultInstance = QueryConfigRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        QueryConfigRequest existing = (QueryConfigRequest) current;
                                        QueryConfigRequest.QueryConfigRequestBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeQueryConfigRequest(existing);
                                        merged.mergeQueryConfigRequest(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 8) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 8;
                            break;
                        }
                    case 4:
                        {
                            // Same scheme for ModelList under field 9; mergeModelList combines the
                            // active entry and appends the available list.
                            ModelList incoming = other.getModelList();
                            SingleFieldBuilder<ModelList, ModelList.ModelListBuilder, MessageOrBuilder> fieldBuilder = this.modelListBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 9) {
                                    Object current = value_;
                                    ModelList defaultInstance = ModelList.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        ModelList existing = (ModelList) current;
                                        ModelList.ModelListBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeModelList(existing);
                                        merged.mergeModelList(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 9) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 9;
                            break;
                        }
                    case 5:
                        {
                            // Same scheme for StationIdentity under field 10; mergeStationIdentity
                            // decides how the inner one-of combines.
                            StationIdentity incoming = other.getStationIdentity();
                            SingleFieldBuilder<StationIdentity, StationIdentity.StationIdentityBuilder, MessageOrBuilder> fieldBuilder = this.stationIdBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 10) {
                                    Object current = value_;
                                    StationIdentity defaultInstance = StationIdentity.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        StationIdentity existing = (StationIdentity) current;
                                        StationIdentity.StationIdentityBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeStationIdentity(existing);
                                        merged.mergeStationIdentity(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 10) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 10;
                            break;
                        }
                    case 6:
                        {
                            // Same scheme for QueryStatusRequest under field 16, where merging
                            // only joins unknown fields.
                            QueryStatusRequest incoming = other.getQueryStatusRequest();
                            SingleFieldBuilder<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, MessageOrBuilder> fieldBuilder = this.queryStatusReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 16) {
                                    Object current = value_;
                                    QueryStatusRequest defaultInstance = QueryStatusRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        QueryStatusRequest existing = (QueryStatusRequest) current;
                                        QueryStatusRequest.QueryStatusRequestBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeQueryStatusRequest(existing);
                                        merged.mergeQueryStatusRequest(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 16) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 16;
                            break;
                        }
                    case 7:
                        {
                            // Same scheme for ModelNames under field 17; existing names come first
                            // and incoming names are appended.
                            ModelNames incoming = other.getModelNames();
                            SingleFieldBuilder<ModelNames, ModelNames.ModelNamesBuilder, MessageOrBuilder> fieldBuilder = this.modelNamesBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 17) {
                                    Object current = value_;
                                    ModelNames defaultInstance = ModelNames.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        ModelNames existing = (ModelNames) current;
                                        ModelNames.ModelNamesBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeModelNames(existing);
                                        merged.mergeModelNames(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 17) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 17;
                            break;
                        }
                    case 8:
                        {
                            // Same scheme for UploadModelRequest under field 18; non-empty
                            // incoming name and content overwrite the existing ones.
                            UploadModelRequest incoming = other.getUploadModelRequest();
                            SingleFieldBuilder<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, MessageOrBuilder> fieldBuilder = this.uploadModelReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 18) {
                                    Object current = value_;
                                    UploadModelRequest defaultInstance = UploadModelRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        UploadModelRequest existing = (UploadModelRequest) current;
                                        UploadModelRequest.UploadModelRequestBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeUploadModelRequest(existing);
                                        merged.mergeUploadModelRequest(incoming);
                                        value_ = merged.buildPartial();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                onChanged();
                            } else if (valueCase_ == 18) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            valueCase_ = 18;
                            break;
                        }
                    case 9:
                        {
                            // Ordinal 9 copies the restore number into case 19.
                            int number = other.getRestoreRequestNumber();
                            valueCase_ = 19;
                            value_ = number;
                            onChanged();
                            break;
                        }
                    case 10:
                        // The string cases copy other.value_ as is, so an undecoded ByteString
                        // stays undecoded.
                        valueCase_ = 14;
                        value_ = other.value_;
                        onChanged();
                        break;
                    case 11:
                        valueCase_ = 15;
                        value_ = other.value_;
                        onChanged();
                        break;
                    // Any other ordinal leaves this builder's one-of untouched.
                    default:
                        break;
                }
                // Unknown fields are merged last, after every declared field.
                mergeUnknownFields(other.unknownFields);
                onChanged();
            }

            /**
             * getClass throws NullPointerException for a null argument before the one-of is
             * changed.
             */
            public final void setError(String v) {
                v.getClass();
                valueCase_ = 14;
                value_ = v;
                onChanged();
            }

            /**
             * Selects case 15 and stores the text, replacing any earlier one-of value.
             */
            public final void setFileContent(String v) {
                valueCase_ = 15;
                value_ = v;
                onChanged();
            }

            /**
             * Merges a Command with mergeCommand and any other Message through the superclass's
             * reflective merge.
             */
            public final Message.Builder j0(Message other) {
                if (other instanceof Command) {
                    mergeCommand((Command) other);
                } else {
                    super.mergeFrom(other);
                }
                return this;
            }

            /**
             * Builders report the same descriptor as Command.
             */
            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return ControlMessages.descriptor;
            }

            /**
             * No required fields exist, so a builder is always ready to build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            /**
             * A Command is merged field by field with mergeCommand; other message types go through
             * the superclass.
             */
            @Override
            public final Builder mergeFrom(Message other) {
                if (other instanceof Command) {
                    mergeCommand((Command) other);
                } else {
                    super.mergeFrom(other);
                }
                return this;
            }

            /**
             * Parses input through parseCommandFrom and returns this builder.
             */
            public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            /**
             * Leaves fields at their Java defaults; newBuilderForType(parent) fills them in after
             * calling this.
             */
            public Builder(AbstractMessage.BuilderParent parent) {
                super(parent);
            }

            /**
             * Same unchecked rethrow used by the parser.
             */
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Enum numbers 0 to 3, plus UNRECOGNIZED at -1 for numbers with no constant.
         */
        public enum RecordingRequest implements Internal.EnumLite {
            UNKNOWN_RECORDING_REQ(0),
            START_RECORDING(1),
            STOP_RECORDING(2),
            QUERY_RECORDING(3),
            UNRECOGNIZED(-1);

            /**
             * Wire number of the constant; -1 only for UNRECOGNIZED.
             */
            public final int value;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", RecordingRequest.class.getName());
                values();
            }

            RecordingRequest(int value) {
                this.value = value;
            }

            /**
             * Refuses to report a number for UNRECOGNIZED, because -1 is not a real wire value.
             */
            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        /**
         * Enum numbers 0 to 2, plus UNRECOGNIZED at -1.
         */
        public enum RecordingResponse implements Internal.EnumLite {
            UNKNOWN_RECORDING_RESP(0),
            RECORDING(1),
            NOT_RECORDING(2),
            UNRECOGNIZED(-1);

            public final int value;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", RecordingResponse.class.getName());
                values();
            }

            RecordingResponse(int value) {
                this.value = value;
            }

            /**
             * Throws for UNRECOGNIZED and returns the declared number otherwise.
             */
            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        /**
         * A message with no declared fields; anything received for it is kept only as unknown
         * fields, so it round-trips unchanged.
         */
        public static final class RegisterRequest extends GeneratedMessage implements MessageOrBuilder {
            public static final RegisterRequest DEFAULT_INSTANCE;
            public static final AbstractParser<RegisterRequest> PARSER;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", RegisterRequest.class.getName());
                DEFAULT_INSTANCE = new RegisterRequest();
                // Same parse wrapper as Command's, driven by parseRegisterRequestFrom.
                PARSER = new AbstractParser<RegisterRequest>() {
                    @Override
                    public final RegisterRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            // Each parse starts from a new empty builder.
                            RegisterRequestBuilder builder = RegisterRequest.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseRegisterRequestFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                // A missing-field error becomes an InvalidProtocolBufferException.
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                // Other I/O errors are wrapped, keeping message and cause.
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            // Returns the partial result; the library's parseFrom checks
                            // initialization afterwards.
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    // Rethrows a checked Throwable without declaring it.
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * The only state to set is the unchecked initialization flag.
             */
            public RegisterRequest() {
                memoizedIsInitialized = -1;
            }

            /**
             * Binds reflective accessors for RegisterRequest on first use.
             */
            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.registerRequestAccessors;
                table.ensureFieldAccessorsInitialized(RegisterRequest.class, RegisterRequestBuilder.class);
                return table;
            }

            /**
             * A non-default message is copied through mergeRegisterRequest, which carries only
             * unknown fields.
             */
            @Override
            public final RegisterRequestBuilder toBuilder() {
                RegisterRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new RegisterRequestBuilder();
                } else {
                    builder = new RegisterRequestBuilder();
                    builder.mergeRegisterRequest(this);
                }
                return builder;
            }

            /**
             * With no declared fields, two RegisterRequests are equal exactly when their unknown
             * fields are equal.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof RegisterRequest)) {
                    return super.equals(obj);
                }
                RegisterRequest other = (RegisterRequest) obj;
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * The size is that of the unknown fields alone; an empty RegisterRequest serializes to
             * 0 bytes.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                return memoizedSize = unknownFields.getSerializedSize();
            }

            /**
             * Hash = (descriptor hash + 779) * 29 + unknown-field hash, cached with 0 meaning not
             * computed.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.registerRequestDescriptor.hashCode() + 779) * 29;
                return memoizedHashCode = unknownFields.hashCode() + h;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Only unknown fields exist to be written.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<RegisterRequest> getParserForType() {
                return PARSER;
            }

            /**
             * Caches 1 on the first call, since there are no required fields.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * A child builder attached to the given parent.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                return new RegisterRequestBuilder(parent);
            }

            /**
             * The superclass constructor takes the builder's unknown fields, which is all this
             * message carries.
             */
            public RegisterRequest(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder with no declared fields; it collects unknown fields from merges and parses.
             */
            public static final class RegisterRequestBuilder extends GeneratedMessage.Builder<RegisterRequestBuilder> implements MessageOrBuilder {
                /**
                 * Returns buildPartial's result after an initialization check that passes in every
                 * case here.
                 */
                @Override
                public final Message build() {
                    RegisterRequest result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return RegisterRequest.DEFAULT_INSTANCE;
                }

                public RegisterRequestBuilder() {}

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.registerRequestAccessors;
                    table.ensureFieldAccessorsInitialized(RegisterRequest.class, RegisterRequestBuilder.class);
                    return table;
                }

                /**
                 * Only unknown fields move to the result, through the constructor.
                 */
                @Override
                public final RegisterRequest buildPartial() {
                    RegisterRequest result = new RegisterRequest(this);
                    result.memoizedIsInitialized = -1;
                    onBuilt();
                    return result;
                }

                /**
                 * Merging adds other's unknown fields; the default instance is skipped.
                 */
                public final void mergeRegisterRequest(RegisterRequest other) {
                    if (other == RegisterRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                /**
                 * Every non-zero tag goes to parseUnknownField, since no field numbers are
                 * declared.
                 */
                public final void parseRegisterRequestFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    // The loop stops on tag 0 at end of input or when
                                    // parseUnknownField returns false for an end-group tag.
                                    if (tag != 0 && parseUnknownField(input, registry, tag)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * Parses input into this builder and returns it.
                 */
                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                /**
                 * RegisterRequests merge directly; other messages use the superclass merge.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof RegisterRequest) {
                        mergeRegisterRequest((RegisterRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.registerRequestDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final RegisterRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final RegisterRequestBuilder mergeFrom(Message other) {
                    if (other instanceof RegisterRequest) {
                        mergeRegisterRequest((RegisterRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                public RegisterRequestBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * Another message with no declared fields; it exists to be carried as case 8 of Command,
         * and its wire data survives as unknown fields.
         */
        public static final class QueryConfigRequest extends GeneratedMessage implements MessageOrBuilder {
            public static final QueryConfigRequest DEFAULT_INSTANCE;
            public static final AbstractParser<QueryConfigRequest> PARSER;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", QueryConfigRequest.class.getName());
                DEFAULT_INSTANCE = new QueryConfigRequest();
                // Same parse wrapper, driven by parseQueryConfigRequestFrom.
                PARSER = new AbstractParser<QueryConfigRequest>() {
                    @Override
                    public final QueryConfigRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            QueryConfigRequestBuilder builder = QueryConfigRequest.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseQueryConfigRequestFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                // Missing-field errors surface as InvalidProtocolBufferException.
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            // Returns the partial message; the library checks initialization
                            // afterwards.
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Only the initialization cache needs setting.
             */
            public QueryConfigRequest() {
                memoizedIsInitialized = -1;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.queryConfigRequestAccessors;
                table.ensureFieldAccessorsInitialized(QueryConfigRequest.class, QueryConfigRequestBuilder.class);
                return table;
            }

            /**
             * Copies a non-default message's unknown fields into a new builder.
             */
            @Override
            public final QueryConfigRequestBuilder toBuilder() {
                QueryConfigRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new QueryConfigRequestBuilder();
                } else {
                    builder = new QueryConfigRequestBuilder();
                    builder.mergeQueryConfigRequest(this);
                }
                return builder;
            }

            /**
             * Equality rests only on unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof QueryConfigRequest)) {
                    return super.equals(obj);
                }
                QueryConfigRequest other = (QueryConfigRequest) obj;
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Serialized size equals the unknown fields' size, cached after the first call.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                return memoizedSize = unknownFields.getSerializedSize();
            }

            /**
             * Same formula as RegisterRequest but with this descriptor's hash, so the two empty
             * messages hash differently.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.queryConfigRequestDescriptor.hashCode() + 779) * 29;
                return memoizedHashCode = unknownFields.hashCode() + h;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Writes only unknown fields.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<QueryConfigRequest> getParserForType() {
                return PARSER;
            }

            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Returns a builder attached to the parent, so its changes notify that parent.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                return new QueryConfigRequestBuilder(parent);
            }

            public QueryConfigRequest(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder that only accumulates unknown fields.
             */
            public static final class QueryConfigRequestBuilder extends GeneratedMessage.Builder<QueryConfigRequestBuilder> implements MessageOrBuilder {
                @Override
                public final Message build() {
                    QueryConfigRequest result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return QueryConfigRequest.DEFAULT_INSTANCE;
                }

                public QueryConfigRequestBuilder() {}

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.queryConfigRequestAccessors;
                    table.ensureFieldAccessorsInitialized(QueryConfigRequest.class, QueryConfigRequestBuilder.class);
                    return table;
                }

                /**
                 * Creates the message from this builder's unknown fields and resets its
                 * initialization cache.
                 */
                @Override
                public final QueryConfigRequest buildPartial() {
                    QueryConfigRequest result = new QueryConfigRequest(this);
                    result.memoizedIsInitialized = -1;
                    onBuilt();
                    return result;
                }

                /**
                 * Skips the default instance; otherwise adds other's unknown fields.
                 */
                public final void mergeQueryConfigRequest(QueryConfigRequest other) {
                    if (other == QueryConfigRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                /**
                 * Every non-zero tag is handed to parseUnknownField until end of input or an
                 * end-group tag.
                 */
                public final void parseQueryConfigRequestFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0 && parseUnknownField(input, registry, tag)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * Parses into this builder and returns it.
                 */
                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                /**
                 * QueryConfigRequests merge with mergeQueryConfigRequest; others go to the
                 * superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof QueryConfigRequest) {
                        mergeQueryConfigRequest((QueryConfigRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.queryConfigRequestDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final QueryConfigRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final QueryConfigRequestBuilder mergeFrom(Message other) {
                    if (other instanceof QueryConfigRequest) {
                        mergeQueryConfigRequest((QueryConfigRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                public QueryConfigRequestBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * An optional active ModelEntry (field 1, with a presence bit) plus a repeated list of
         * available entries (field 2).
         */
        public static final class ModelList extends GeneratedMessage implements MessageOrBuilder {
            public static final ModelList DEFAULT_INSTANCE;
            public static final AbstractParser<ModelList> PARSER;
            /**
             * Bit 1 records that field 1 was set, even to an empty entry.
             */
            public int bitField0_;
            /**
             * Null when field 1 was never set; getActive then returns the empty ModelEntry.
             */
            public ModelEntry active_;
            public byte memoizedIsInitialized;
            /**
             * Entries in wire order; empty by default, never null once constructed.
             */
            public List<ModelEntry> available_;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", ModelList.class.getName());
                DEFAULT_INSTANCE = new ModelList();
                PARSER = new AbstractParser<ModelList>() {
                    @Override
                    public final ModelList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            ModelListBuilder builder = ModelList.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseModelListFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Starts with no active entry and an empty list.
             */
            public ModelList() {
                memoizedIsInitialized = -1;
                available_ = Collections.emptyList();
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.modelListAccessors;
                table.ensureFieldAccessorsInitialized(ModelList.class, ModelListBuilder.class);
                return table;
            }

            /**
             * Substitutes the empty ModelEntry for a null field, so callers never get null.
             */
            public final ModelEntry getActive() {
                ModelEntry active = active_;
                return active == null ? ModelEntry.DEFAULT_INSTANCE : active;
            }

            /**
             * Presence is tracked apart from the value: an active entry equal to the empty one
             * still reports true.
             */
            public final boolean hasActive() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            public final ModelListBuilder toBuilder() {
                ModelListBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelListBuilder();
                } else {
                    builder = new ModelListBuilder();
                    builder.mergeModelList(this);
                }
                return builder;
            }

            /**
             * Presence is compared first, then the active entry only if both have one, then the
             * list element by element, then unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ModelList)) {
                    return super.equals(obj);
                }
                ModelList other = (ModelList) obj;
                if (hasActive() != other.hasActive()) {
                    return false;
                }
                if (hasActive() && !getActive().equals(other.getActive())) {
                    return false;
                }
                if (!available_.equals(other.available_)) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Example: an empty active entry costs 2 bytes (tag and zero length), and each
             * available entry adds 1 tag byte, its length varint and its body.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int activeBit = bitField0_ & 1;
                int i = 0;
                int size;
                if (activeBit != 0) {
                    size = CodedOutputStream.computeMessageSize(1, getActive());
                } else {
                    size = 0;
                }
                for (; i < available_.size(); i++) {
                    size += CodedOutputStream.computeMessageSize(2, available_.get(i));
                }
                return memoizedSize = unknownFields.getSerializedSize() + size;
            }

            /**
             * Field 1 is mixed in only when present and field 2 only when non-empty, then the sum
             * is scaled by 29 and the unknown-field hash added.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = ControlMessages.modelListDescriptor.hashCode() + 779;
                if (hasActive()) {
                    h = StorageSpaceValidator.combine(h, 37, 1, 53) + getActive().hashCode();
                }
                int scaled = (available_.size() > 0 ? StorageSpaceValidator.combine(h, 37, 2, 53) + available_.hashCode() : h) * 29;
                return memoizedHashCode = unknownFields.hashCode() + scaled;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * The active entry is written only when its presence bit is set, then each available
             * entry in list order under tag 2.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                if ((bitField0_ & 1) != 0) {
                    output.writeMessage(1, getActive());
                }
                for (int i = 0; i < available_.size(); i++) {
                    output.writeMessage(2, available_.get(i));
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<ModelList> getParserForType() {
                return PARSER;
            }

            @Override
            public final boolean isInitialized() {
                byte initialized = this.memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            /**
             * The parent-taking constructor leaves available_ null, so it is set to an empty list
             * before use.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                ModelListBuilder builder = new ModelListBuilder(parent);
                builder.available_ = Collections.emptyList();
                return builder;
            }

            public ModelList(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder whose available list is shared with built messages until the next change.
             */
            public static final class ModelListBuilder extends GeneratedMessage.Builder<ModelListBuilder> implements MessageOrBuilder {
                /**
                 * Bit 1 marks the active entry as set; bit 2 marks available_ as a private mutable
                 * list this builder may change in place.
                 */
                public int bitField0_;
                /**
                 * Plain active entry, used until getActiveFieldBuilder moves it into activeBuilder
                 * and sets this to null.
                 */
                public ModelEntry active_;
                /**
                 * Created on first call to getActiveFieldBuilder; afterwards buildPartial reads
                 * the active entry from it.
                 */
                public SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> activeBuilder;
                public List<ModelEntry> available_;

                @Override
                public final Message build() {
                    ModelList result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return ModelList.DEFAULT_INSTANCE;
                }

                /**
                 * Starts with an empty list and bit 2 clear, so the first add makes a private
                 * copy.
                 */
                public ModelListBuilder() {
                    available_ = Collections.emptyList();
                    ModelList defaultInstance = ModelList.DEFAULT_INSTANCE;
                }

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.modelListAccessors;
                    table.ensureFieldAccessorsInitialized(ModelList.class, ModelListBuilder.class);
                    return table;
                }

                /**
                 * Freezes the list and shares it with the result; copies the active entry only
                 * when bit 1 is set.
                 */
                @Override
                public final ModelList buildPartial() {
                    ModelList result = new ModelList(this);
                    result.memoizedIsInitialized = -1;
                    // Wrapping the list unmodifiable and clearing bit 2 means the next change
                    // copies it first, so the built message never sees later edits.
                    if ((bitField0_ & 2) != 0) {
                        available_ = Collections.unmodifiableList(available_);
                        bitField0_ &= ~2;
                    }
                    result.available_ = available_;
                    int bits = bitField0_;
                    if (bits != 0) {
                        // toBits carries bit 1 into the result only when the builder has the
                        // active entry set.
                        int toBits = 1;
                        if ((bits & 1) != 0) {
                            SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> fieldBuilder = this.activeBuilder;
                            // The entry comes from the field builder if one exists, else from the
                            // plain field.
                            result.active_ = fieldBuilder == null ? active_ : fieldBuilder.build();
                        } else {
                            toBits = 0;
                        }
                        result.bitField0_ |= toBits;
                    }
                    onBuilt();
                    return result;
                }

                /**
                 * Copies the list into a new ArrayList the first time it is changed after being
                 * shared or frozen, then marks it private with bit 2.
                 */
                public final void ensureAvailableIsMutable() {
                    if ((bitField0_ & 2) == 0) {
                        available_ = new ArrayList<>(available_);
                        bitField0_ |= 2;
                    }
                }

                /**
                 * On first use, seeds a field builder from the current entry or the empty one and
                 * hands ownership of the entry to it.
                 */
                public final SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> getActiveFieldBuilder() {
                    SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> fieldBuilder = this.activeBuilder;
                    if (fieldBuilder == null) {
                        ModelEntry active;
                        if (fieldBuilder == null) {
                            active = active_;
                            if (active == null) {
                                active = ModelEntry.DEFAULT_INSTANCE;
                            }
                        } else {
                            active = fieldBuilder.getMessage();
                        }
                        AbstractMessage.BuilderParent parent = getParentForChildren();
                        boolean clean = isClean();
                        this.activeBuilder = new SingleFieldBuilder<>(active, parent, clean);
                        // The plain field is cleared since the field builder now holds the entry.
                        active_ = null;
                    }
                    return this.activeBuilder;
                }

                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                /**
                 * Combines the active entries when both sides have one, appends other's list after
                 * this one, then merges unknown fields; the default instance is skipped.
                 */
                public final void mergeModelList(ModelList other) {
                    if (other == ModelList.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (other.hasActive()) {
                        ModelEntry incoming = other.getActive();
                        SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> fieldBuilder = this.activeBuilder;
                        if (fieldBuilder == null) {
                            int bits = bitField0_;
                            if ((bits & 1) != 0) {
                                ModelEntry current = active_;
                                // When a non-empty entry is already set, the incoming entry is
                                // merged into it through the field builder rather than replacing
                                // it.
                                if (current != null && current != ModelEntry.DEFAULT_INSTANCE) {
                                    bitField0_ = bits | 1;
                                    onChanged();
                                    ((ModelEntry.ModelEntryBuilder) getActiveFieldBuilder().getBuilder()).mergeModelEntry(incoming);
                                } else {
                                    // If the existing entry is null or empty, the incoming one
                                    // replaces it.
                                    active_ = incoming;
                                }
                            } else {
                                active_ = incoming;
                            }
                        } else {
                            fieldBuilder.mergeFrom(incoming);
                        }
                        // The presence bit is raised here whenever the plain field now holds an
                        // entry.
                        if (active_ != null) {
                            bitField0_ |= 1;
                            onChanged();
                        }
                    }
                    // An empty incoming list changes nothing.
                    if (!other.available_.isEmpty()) {
                        if (available_.isEmpty()) {
                            // An empty local list simply takes other's list and clears bit 2, so a
                            // later add copies it before changing it.
                            available_ = other.available_;
                            bitField0_ &= ~2;
                        } else {
                            // Otherwise copies on demand and appends: local [a] merged with [b, c]
                            // gives [a, b, c].
                            ensureAvailableIsMutable();
                            available_.addAll(other.available_);
                        }
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                /**
                 * Reads field 1 into the active entry's field builder and field 2 as list entries;
                 * other tags go to the unknown fields.
                 */
                public final void parseModelListFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        // Tag 10 is field 1, length-delimited; repeated
                                        // occurrences merge into the same active entry.
                                        if (tag == 10) {
                                            input.readMessage(getActiveFieldBuilder().getBuilder(), registry);
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        // Tag 18 is field 2; each occurrence is parsed on its own
                                        // with ModelEntry.PARSER and appended as one new entry.
                                        if (tag == 18) {
                                            ModelEntry entry = input.readMessage(ModelEntry.PARSER, registry);
                                            ensureAvailableIsMutable();
                                            available_.add(entry);
                                            continue;
                                        }
                                        // Unknown tags are kept; an end-group tag makes
                                        // parseUnknownField return false and ends the loop.
                                        if (parseUnknownField(input, registry, tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * ModelLists merge through mergeModelList; other messages through the superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof ModelList) {
                        mergeModelList((ModelList) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.modelListDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final ModelListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                @Override
                public final ModelListBuilder mergeFrom(Message other) {
                    if (other instanceof ModelList) {
                        mergeModelList((ModelList) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                public ModelListBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * Holds one of two alternatives for the Config one-of: a stored string (field 1) or a
         * provided ModelEntry (field 2).
         */
        public static final class StationIdentity extends GeneratedMessage implements MessageOrBuilder {
            public static final StationIdentity DEFAULT_INSTANCE;
            public static final AbstractParser<StationIdentity> PARSER;
            // Value of the "Config" oneof; its field number is held in configCase_
            public Object config_;
            /**
             * 0 when no alternative is set, 1 for the stored string, 2 for the provided entry.
             */
            public int configCase_;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", StationIdentity.class.getName());
                DEFAULT_INSTANCE = new StationIdentity();
                PARSER = new AbstractParser<StationIdentity>() {
                    @Override
                    public final StationIdentity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            StationIdentityBuilder builder = StationIdentity.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseStationIdentityFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Starts with no alternative selected.
             */
            public StationIdentity() {
                configCase_ = 0;
                memoizedIsInitialized = -1;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.stationIdentityAccessors;
                table.ensureFieldAccessorsInitialized(StationIdentity.class, StationIdentityBuilder.class);
                return table;
            }

            // Encoded oneof case: 1 = stored, 2 = provided, 3 = not set, 0 = unknown field number
            public final int getConfigCase() {
                int configCase = configCase_;
                int result;
                // Examples: configCase_ 2 gives 2, configCase_ 0 gives 3, and any other number
                // such as 7 gives 0.
                if (configCase != 0) {
                    result = 1;
                    if (configCase != 1) {
                        result = 2;
                        if (configCase != 2) {
                            result = 0;
                        }
                    }
                } else {
                    result = 3;
                }
                return result;
            }

            /**
             * Returns the provided entry only while case 2 is active, otherwise the empty
             * ModelEntry.
             */
            public final ModelEntry getProvided() {
                if (configCase_ == 2) {
                    return (ModelEntry) config_;
                }
                return ModelEntry.DEFAULT_INSTANCE;
            }

            /**
             * Returns an empty String unless case 1 is active; a ByteString stored under case 1 is
             * decoded once and cached.
             */
            public final String getStored() {
                Object ref;
                if (configCase_ == 1) {
                    ref = config_;
                } else {
                    ref = "";
                }
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                if (configCase_ == 1) {
                    config_ = s;
                }
                return s;
            }

            @Override
            public final StationIdentityBuilder toBuilder() {
                StationIdentityBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new StationIdentityBuilder();
                } else {
                    builder = new StationIdentityBuilder();
                    builder.mergeStationIdentity(this);
                }
                return builder;
            }

            /**
             * The encoded cases are compared through ValueCases.equalsValue first, then only the
             * active alternative, then unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof StationIdentity)) {
                    return super.equals(obj);
                }
                StationIdentity other = (StationIdentity) obj;
                if (!ValueCases.equalsValue(getConfigCase(), other.getConfigCase())) {
                    return false;
                }
                // Case 1 compares stored strings, case 2 provided entries, and any other case
                // compares no value.
                int configCase = configCase_;
                if (configCase != 1) {
                    if (configCase == 2 && !getProvided().equals(other.getProvided())) {
                        return false;
                    }
                } else if (!getStored().equals(other.getStored())) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * At most one alternative contributes: field 1 as a string or field 2 as an embedded
             * message, plus unknown fields.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (configCase_ == 1) {
                    size = GeneratedMessage.computeStringSize(1, config_);
                } else {
                    size = 0;
                }
                int total = configCase_ == 2 ? size + CodedOutputStream.computeMessageSize(2, (ModelEntry) config_) : size;
                return memoizedSize = unknownFields.getSerializedSize() + total;
            }

            /**
             * Only the active alternative is mixed in, with its field number passed to
             * StorageSpaceValidator.combine, before scaling by 29.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = ControlMessages.stationIdentityDescriptor.hashCode() + 779;
                int configCase = configCase_;
                if (configCase != 1) {
                    if (configCase == 2) {
                        h = StorageSpaceValidator.combine(h, 37, 2, 53) + getProvided().hashCode();
                    }
                } else {
                    h = StorageSpaceValidator.combine(h, 37, 1, 53) + getStored().hashCode();
                }
                int scaled = h * 29;
                return memoizedHashCode = unknownFields.hashCode() + scaled;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Writes the active alternative only, then the unknown fields.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                if (configCase_ == 1) {
                    GeneratedMessage.writeString(output, 1, config_);
                }
                if (configCase_ == 2) {
                    output.writeMessage(2, (ModelEntry) config_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<StationIdentity> getParserForType() {
                return PARSER;
            }

            /**
             * No required fields, so the first call stores 1 and returns true.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * The parent-taking constructor leaves configCase_ unset, so it is cleared here
             * explicitly.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                StationIdentityBuilder builder = new StationIdentityBuilder(parent);
                builder.configCase_ = 0;
                return builder;
            }

            public StationIdentity(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder for the Config one-of; the provided entry may move into a field builder.
             */
            public static final class StationIdentityBuilder extends GeneratedMessage.Builder<StationIdentityBuilder> implements MessageOrBuilder {
                /**
                 * Stored string or provided entry, matching configCase_; null once providedBuilder
                 * holds the entry.
                 */
                public Object config_;
                /**
                 * Made by getProvidedFieldBuilder; buildPartial reads it only while case 2 is
                 * active.
                 */
                public SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> providedBuilder;
                public int configCase_;

                @Override
                public final Message build() {
                    StationIdentity result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return StationIdentity.DEFAULT_INSTANCE;
                }

                public StationIdentityBuilder() {
                    configCase_ = 0;
                }

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.stationIdentityAccessors;
                    table.ensureFieldAccessorsInitialized(StationIdentity.class, StationIdentityBuilder.class);
                    return table;
                }

                /**
                 * Copies the case and raw value, then replaces a case-2 value with a fresh build
                 * from providedBuilder when one exists.
                 */
                @Override
                public final StationIdentity buildPartial() {
                    StationIdentity result = new StationIdentity(this);
                    result.memoizedIsInitialized = -1;
                    int configCase = result.configCase_ = configCase_;
                    result.config_ = config_;
                    if (configCase == 2) {
                        SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> fieldBuilder = this.providedBuilder;
                        if (fieldBuilder != null) {
                            result.config_ = fieldBuilder.build();
                        }
                    }
                    onBuilt();
                    return result;
                }

                /**
                 * Seeds the field builder from the stored entry only if case 2 is active,
                 * otherwise from the empty entry, and selects case 2 in either path.
                 */
                public final SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> getProvidedFieldBuilder() {
                    if (providedBuilder == null) {
                        if (configCase_ != 2) {
                            config_ = ModelEntry.DEFAULT_INSTANCE;
                        }
                        providedBuilder = new SingleFieldBuilder<>((ModelEntry) config_, getParentForChildren(), isClean());
                        config_ = null;
                    }
                    configCase_ = 2;
                    onChanged();
                    return providedBuilder;
                }

                /**
                 * Takes other's active alternative: a stored string replaces the local one, and a
                 * provided entry merges or replaces like a Command one-of member.
                 */
                public final void mergeStationIdentity(StationIdentity other) {
                    if (other == StationIdentity.DEFAULT_INSTANCE) {
                        return;
                    }
                    // Ordinal 0 copies the stored string into case 1, ordinal 1 merges the
                    // provided entry into case 2, and other ordinals leave the one-of alone.
                    int caseOrdinal = ValueCases.ordinal(other.getConfigCase());
                    if (caseOrdinal != 0) {
                        if (caseOrdinal == 1) {
                            ModelEntry incoming = other.getProvided();
                            SingleFieldBuilder<ModelEntry, ModelEntry.ModelEntryBuilder, MessageOrBuilder> fieldBuilder = this.providedBuilder;
                            if (fieldBuilder == null) {
                                if (configCase_ == 2) {
                                    Object current = config_;
                                    ModelEntry defaultInstance = ModelEntry.DEFAULT_INSTANCE;
                                    // Two non-empty provided entries are merged into a new copy,
                                    // with the incoming entry's non-empty fields winning.
                                    if (current != defaultInstance) {
                                        ModelEntry existing = (ModelEntry) current;
                                        ModelEntry.ModelEntryBuilder merged = defaultInstance.toBuilder();
                                        merged.mergeModelEntry(existing);
                                        merged.mergeModelEntry(incoming);
                                        config_ = merged.buildPartial();
                                    } else {
                                        config_ = incoming;
                                    }
                                } else {
                                    config_ = incoming;
                                }
                                onChanged();
                            } else if (configCase_ == 2) {
                                fieldBuilder.mergeFrom(incoming);
                            } else {
                                fieldBuilder.setMessage(incoming);
                            }
                            configCase_ = 2;
                        }
                    } else {
                        // The raw stored value is copied, String or ByteString, replacing any
                        // provided entry.
                        configCase_ = 1;
                        config_ = other.config_;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                /**
                 * Tag 10 sets the stored string and tag 18 merges into the provided entry;
                 * whichever arrives last picks the case.
                 */
                public final void parseStationIdentityFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        // Tag 10 is field 1, a UTF-8 string; it selects case 1 and
                                        // overwrites any earlier stored value.
                                        if (tag == 10) {
                                            String s = input.readStringRequireUtf8();
                                            configCase_ = 1;
                                            config_ = s;
                                            continue;
                                        }
                                        // Tag 18 is field 2; if case 2 was not active, the field
                                        // builder starts from the empty entry before the bytes are
                                        // merged in.
                                        if (tag == 18) {
                                            input.readMessage(getProvidedFieldBuilder().getBuilder(), registry);
                                            configCase_ = 2;
                                            continue;
                                        }
                                        if (parseUnknownField(input, registry, tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * StationIdentity merges directly; other messages through the superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof StationIdentity) {
                        mergeStationIdentity((StationIdentity) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.stationIdentityDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final StationIdentityBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                @Override
                public final StationIdentityBuilder mergeFrom(Message other) {
                    if (other instanceof StationIdentity) {
                        mergeStationIdentity((StationIdentity) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                public StationIdentityBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * A third message with no declared fields, carried as case 16 of Command; its wire content
         * survives only as unknown fields.
         */
        public static final class QueryStatusRequest extends GeneratedMessage implements MessageOrBuilder {
            public static final QueryStatusRequest DEFAULT_INSTANCE;
            public static final AbstractParser<QueryStatusRequest> PARSER;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", QueryStatusRequest.class.getName());
                DEFAULT_INSTANCE = new QueryStatusRequest();
                // Parse wrapper driven by parseQueryStatusRequestFrom.
                PARSER = new AbstractParser<QueryStatusRequest>() {
                    @Override
                    public final QueryStatusRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            QueryStatusRequestBuilder builder = QueryStatusRequest.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseQueryStatusRequestFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                // Missing-field errors are reported as
                                // InvalidProtocolBufferException.
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            // Returns the partial message for the library to check.
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Only the initialization cache needs setting.
             */
            public QueryStatusRequest() {
                memoizedIsInitialized = -1;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.queryStatusRequestAccessors;
                table.ensureFieldAccessorsInitialized(QueryStatusRequest.class, QueryStatusRequestBuilder.class);
                return table;
            }

            @Override
            public final QueryStatusRequestBuilder toBuilder() {
                QueryStatusRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new QueryStatusRequestBuilder();
                } else {
                    builder = new QueryStatusRequestBuilder();
                    builder.mergeQueryStatusRequest(this);
                }
                return builder;
            }

            /**
             * Equal exactly when the unknown fields are equal.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof QueryStatusRequest)) {
                    return super.equals(obj);
                }
                QueryStatusRequest other = (QueryStatusRequest) obj;
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Size is the unknown fields' size alone, 0 for an empty message.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                return memoizedSize = unknownFields.getSerializedSize();
            }

            /**
             * (descriptor hash + 779) * 29 plus the unknown-field hash, cached after the first
             * non-zero result.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.queryStatusRequestDescriptor.hashCode() + 779) * 29;
                return memoizedHashCode = unknownFields.hashCode() + h;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Only unknown fields are written.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<QueryStatusRequest> getParserForType() {
                return PARSER;
            }

            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                return new QueryStatusRequestBuilder(parent);
            }

            public QueryStatusRequest(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder that only gathers unknown fields.
             */
            public static final class QueryStatusRequestBuilder extends GeneratedMessage.Builder<QueryStatusRequestBuilder> implements MessageOrBuilder {
                @Override
                public final Message build() {
                    QueryStatusRequest result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return QueryStatusRequest.DEFAULT_INSTANCE;
                }

                public QueryStatusRequestBuilder() {}

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.queryStatusRequestAccessors;
                    table.ensureFieldAccessorsInitialized(QueryStatusRequest.class, QueryStatusRequestBuilder.class);
                    return table;
                }

                /**
                 * Creates the message carrying this builder's unknown fields.
                 */
                @Override
                public final QueryStatusRequest buildPartial() {
                    QueryStatusRequest result = new QueryStatusRequest(this);
                    result.memoizedIsInitialized = -1;
                    onBuilt();
                    return result;
                }

                /**
                 * Adds other's unknown fields unless other is the default instance.
                 */
                public final void mergeQueryStatusRequest(QueryStatusRequest other) {
                    if (other == QueryStatusRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                /**
                 * Every non-zero tag is routed to parseUnknownField.
                 */
                public final void parseQueryStatusRequestFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0 && parseUnknownField(input, registry, tag)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * Parses into this builder and returns it.
                 */
                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                /**
                 * QueryStatusRequests merge directly; other messages through the superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof QueryStatusRequest) {
                        mergeQueryStatusRequest((QueryStatusRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.queryStatusRequestDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final QueryStatusRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final QueryStatusRequestBuilder mergeFrom(Message other) {
                    if (other instanceof QueryStatusRequest) {
                        mergeQueryStatusRequest((QueryStatusRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                public QueryStatusRequestBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * A repeated string field 1 holding names in wire order.
         */
        public static final class ModelNames extends GeneratedMessage implements MessageOrBuilder {
            public static final ModelNames DEFAULT_INSTANCE;
            public static final AbstractParser<ModelNames> PARSER;
            public byte memoizedIsInitialized;
            /**
             * List whose elements may be Strings or undecoded ByteStrings; getRaw returns
             * whichever is stored.
             */
            public LazyStringArrayList names_;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", ModelNames.class.getName());
                DEFAULT_INSTANCE = new ModelNames();
                PARSER = new AbstractParser<ModelNames>() {
                    @Override
                    public final ModelNames parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            ModelNamesBuilder builder = ModelNames.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseModelNamesFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Starts with the shared empty list.
             */
            public ModelNames() {
                LazyStringArrayList empty = LazyStringArrayList.emptyList();
                memoizedIsInitialized = -1;
                names_ = empty;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.modelNamesAccessors;
                table.ensureFieldAccessorsInitialized(ModelNames.class, ModelNamesBuilder.class);
                return table;
            }

            @Override
            public final ModelNamesBuilder toBuilder() {
                ModelNamesBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelNamesBuilder();
                } else {
                    builder = new ModelNamesBuilder();
                    builder.mergeModelNames(this);
                }
                return builder;
            }

            /**
             * Names are compared element by element, in order, then unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ModelNames)) {
                    return super.equals(obj);
                }
                ModelNames other = (ModelNames) obj;
                if (!names_.equals(other.names_)) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Each tag 10 takes one byte, so the size is one byte per name plus each name's
             * length-prefixed body. Example: "ab" and "c" give 3 + 2 + 2 = 7.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int dataSize = 0;
                for (int i = 0; i < names_.size(); i++) {
                    dataSize += GeneratedMessage.computeStringSizeNoTag(names_.getRaw(i));
                }
                int size = names_.size() + dataSize;
                return memoizedSize = unknownFields.getSerializedSize() + size;
            }

            /**
             * Field 1 is mixed in only for a non-empty list, then the value is scaled by 29 and
             * unknown fields added.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int h = ControlMessages.modelNamesDescriptor.hashCode() + 779;
                int scaled = (names_.size() > 0 ? StorageSpaceValidator.combine(h, 37, 1, 53) + names_.hashCode() : h) * 29;
                return memoizedHashCode = unknownFields.hashCode() + scaled;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * getRaw lets writeString emit a ByteString element without decoding it first.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                for (int i = 0; i < names_.size(); i++) {
                    GeneratedMessage.writeString(output, 1, names_.getRaw(i));
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<ModelNames> getParserForType() {
                return PARSER;
            }

            /**
             * No required fields, so this caches 1 and returns true.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * The parent-taking constructor leaves names_ null, so it is set to the empty list
             * here.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                ModelNamesBuilder builder = new ModelNamesBuilder(parent);
                builder.names_ = LazyStringArrayList.emptyList();
                return builder;
            }

            public ModelNames(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder whose names list may be shared with built messages.
             */
            public static final class ModelNamesBuilder extends GeneratedMessage.Builder<ModelNamesBuilder> implements MessageOrBuilder {
                /**
                 * Bit 1 marks names_ as set, whether private or shared.
                 */
                public int bitField0_;
                /**
                 * Starts as the shared empty list; replaced by a modifiable copy before the first
                 * change.
                 */
                public LazyStringArrayList names_;

                @Override
                public final Message build() {
                    ModelNames result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return ModelNames.DEFAULT_INSTANCE;
                }

                public ModelNamesBuilder() {
                    names_ = LazyStringArrayList.emptyList();
                }

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.modelNamesAccessors;
                    table.ensureFieldAccessorsInitialized(ModelNames.class, ModelNamesBuilder.class);
                    return table;
                }

                /**
                 * With bit 1 clear the result gets a new empty list; otherwise the builder's list
                 * is frozen and shared, so later builder edits must copy it first.
                 */
                @Override
                public final ModelNames buildPartial() {
                    ModelNames result = new ModelNames(this);
                    result.names_ = LazyStringArrayList.emptyList();
                    result.memoizedIsInitialized = -1;
                    int bits = bitField0_;
                    if (bits != 0 && (bits & 1) != 0) {
                        names_.makeImmutable();
                        result.names_ = names_;
                    }
                    onBuilt();
                    return result;
                }

                /**
                 * isModifiable fails on a frozen or shared list, which is then copied; bit 1 is
                 * set either way.
                 */
                public final void ensureNamesIsMutable() {
                    if (!names_.isModifiable()) {
                        names_ = new LazyStringArrayList(names_);
                    }
                    bitField0_ |= 1;
                }

                /**
                 * An empty local list takes other's list directly; otherwise other's names are
                 * appended after the existing ones.
                 */
                public final void mergeModelNames(ModelNames other) {
                    if (other == ModelNames.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (!other.names_.isEmpty()) {
                        if (names_.isEmpty()) {
                            names_ = other.names_;
                            bitField0_ |= 1;
                        } else {
                            ensureNamesIsMutable();
                            names_.addAll(other.names_);
                        }
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                /**
                 * Each tag 10 appends one UTF-8 name; other tags go to the unknown fields.
                 */
                public final void parseModelNamesFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            // Invalid UTF-8 throws rather than being stored.
                                            String s = input.readStringRequireUtf8();
                                            ensureNamesIsMutable();
                                            names_.add(s);
                                            continue;
                                        }
                                        if (parseUnknownField(input, registry, tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * ModelNames merge by appending; other messages use the superclass merge.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof ModelNames) {
                        mergeModelNames((ModelNames) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.modelNamesDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final ModelNamesBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                @Override
                public final ModelNamesBuilder mergeFrom(Message other) {
                    if (other instanceof ModelNames) {
                        mergeModelNames((ModelNames) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                public ModelNamesBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * A string name (field 1) and raw bytes content (field 2); unlike ModelEntry, content is
         * not read as UTF-8 text.
         */
        public static final class UploadModelRequest extends GeneratedMessage implements MessageOrBuilder {
            public static final UploadModelRequest DEFAULT_INSTANCE;
            public static final AbstractParser<UploadModelRequest> PARSER;
            /**
             * String or ByteString, decoded lazily by getName; volatile publishes the cached
             * String.
             */
            public volatile Object name_;
            /**
             * Raw bytes; ByteString.EMPTY when unset.
             */
            public ByteString content_;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", UploadModelRequest.class.getName());
                DEFAULT_INSTANCE = new UploadModelRequest();
                PARSER = new AbstractParser<UploadModelRequest>() {
                    @Override
                    public final UploadModelRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            UploadModelRequestBuilder builder = UploadModelRequest.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseUploadModelRequestFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Starts with an empty name and ByteString.EMPTY content.
             */
            public UploadModelRequest() {
                name_ = "";
                ByteString empty = content_ = ByteString.EMPTY;
                memoizedIsInitialized = -1;
                name_ = "";
                content_ = empty;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.uploadModelRequestAccessors;
                table.ensureFieldAccessorsInitialized(UploadModelRequest.class, UploadModelRequestBuilder.class);
                return table;
            }

            @Override
            public final UploadModelRequestBuilder toBuilder() {
                UploadModelRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new UploadModelRequestBuilder();
                } else {
                    builder = new UploadModelRequestBuilder();
                    builder.mergeUploadModelRequest(this);
                }
                return builder;
            }

            /**
             * Names are compared as Strings and content byte for byte, then unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof UploadModelRequest)) {
                    return super.equals(obj);
                }
                UploadModelRequest other = (UploadModelRequest) obj;
                if (!getName().equals(other.getName())) {
                    return false;
                }
                if (!content_.equals(other.content_)) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Empty name and empty content are skipped. Example: name "m" costs 3 bytes and 4
             * content bytes cost 1 + 1 + 4 = 6, giving 9.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (!GeneratedMessage.isStringEmpty(name_)) {
                    size = GeneratedMessage.computeStringSize(1, name_);
                } else {
                    size = 0;
                }
                int total = !content_.isEmpty() ? size + CodedOutputStream.computeBytesSize(2, content_) : size;
                return memoizedSize = unknownFields.getSerializedSize() + total;
            }

            /**
             * Decodes a ByteString name once and caches the resulting String.
             */
            public final String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                name_ = s;
                return s;
            }

            /**
             * h1 folds in the name and field number 2; for an empty name, whose hash is 0, h1 =
             * (seed * 37 + 2) * 53.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int seed = HashSeeds.seed(ControlMessages.uploadModelRequestDescriptor, 779, 37, 1, 53);
                int h1 = ((getName().hashCode() + seed) * 37 + 2) * 53;
                int scaled = (content_.hashCode() + h1) * 29;
                return memoizedHashCode = unknownFields.hashCode() + scaled;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Field 1 only when the name is non-empty, field 2 only when content is non-empty,
             * then unknown fields.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                if (!GeneratedMessage.isStringEmpty(name_)) {
                    GeneratedMessage.writeString(output, 1, name_);
                }
                if (!content_.isEmpty()) {
                    output.writeBytes(2, content_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<UploadModelRequest> getParserForType() {
                return PARSER;
            }

            /**
             * No required fields; the first call caches 1.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * The parent-taking constructor leaves both fields null, so they are set to empty
             * values here.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                UploadModelRequestBuilder builder = new UploadModelRequestBuilder(parent);
                builder.name_ = "";
                builder.content_ = ByteString.EMPTY;
                return builder;
            }

            public UploadModelRequest(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder with presence bits 1 for name and 2 for content.
             */
            public static final class UploadModelRequestBuilder extends GeneratedMessage.Builder<UploadModelRequestBuilder> implements MessageOrBuilder {
                public int bitField0_;
                public Object name_;
                public ByteString content_;

                @Override
                public final Message build() {
                    UploadModelRequest result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public final Message getDefaultInstanceForType() {
                    return UploadModelRequest.DEFAULT_INSTANCE;
                }

                public UploadModelRequestBuilder() {
                    name_ = "";
                    content_ = ByteString.EMPTY;
                }

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.uploadModelRequestAccessors;
                    table.ensureFieldAccessorsInitialized(UploadModelRequest.class, UploadModelRequestBuilder.class);
                    return table;
                }

                /**
                 * Unset fields keep their empty values; set ones are copied as held, name possibly
                 * still a ByteString.
                 */
                @Override
                public final UploadModelRequest buildPartial() {
                    UploadModelRequest result = new UploadModelRequest(this);
                    result.name_ = "";
                    result.content_ = ByteString.EMPTY;
                    result.memoizedIsInitialized = -1;
                    int bits = bitField0_;
                    if (bits != 0) {
                        if ((bits & 1) != 0) {
                            result.name_ = name_;
                        }
                        if ((bits & 2) != 0) {
                            result.content_ = content_;
                        }
                    }
                    onBuilt();
                    return result;
                }

                /**
                 * A non-empty name overwrites the local one; content is copied whenever it is not
                 * the ByteString.EMPTY instance.
                 */
                public final void mergeUploadModelRequest(UploadModelRequest other) {
                    if (other == UploadModelRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (!other.getName().isEmpty()) {
                        name_ = other.name_;
                        bitField0_ |= 1;
                        onChanged();
                    }
                    ByteString content = other.content_;
                    if (content != ByteString.EMPTY) {
                        // getClass throws NullPointerException if the content reference is null.
                        content.getClass();
                        content_ = content;
                        bitField0_ |= 2;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                /**
                 * Tag 10 reads a UTF-8 name; tag 18 reads the content as bytes with no UTF-8
                 * check.
                 */
                public final void parseUploadModelRequestFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            name_ = input.readStringRequireUtf8();
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            content_ = input.readBytes();
                                            bitField0_ |= 2;
                                            continue;
                                        }
                                        if (parseUnknownField(input, registry, tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * Parses into this builder and returns it.
                 */
                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                /**
                 * UploadModelRequests merge directly; other messages through the superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof UploadModelRequest) {
                        mergeUploadModelRequest((UploadModelRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.uploadModelRequestDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final UploadModelRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final UploadModelRequestBuilder mergeFrom(Message other) {
                    if (other instanceof UploadModelRequest) {
                        mergeUploadModelRequest((UploadModelRequest) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                public UploadModelRequestBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        /**
         * Enum numbers 0 to 2, plus UNRECOGNIZED at -1.
         */
        public enum RestoreRequest implements Internal.EnumLite {
            UNKNOWN_RESTORE_REQ(0),
            DELETE_ALL_DATA_FILES(1),
            DELETE_ALL_DATA_FILES_AND_RESTORE_SETTINGS(2),
            UNRECOGNIZED(-1);

            public final int value;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", RestoreRequest.class.getName());
                values();
            }

            RestoreRequest(int value) {
                this.value = value;
            }

            /**
             * Throws for UNRECOGNIZED, which has no wire number.
             */
            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        /**
         * Two UTF-8 string fields, name (1) and content (2), used as ModelList entries and as
         * StationIdentity's provided value.
         */
        public static final class ModelEntry extends GeneratedMessage implements MessageOrBuilder {
            public static final ModelEntry DEFAULT_INSTANCE;
            public static final AbstractParser<ModelEntry> PARSER;
            /**
             * String or ByteString, decoded lazily by getName.
             */
            public volatile Object name_;
            /**
             * String or ByteString, decoded lazily by getContent.
             */
            public volatile Object content_;
            public byte memoizedIsInitialized;

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 28, 2, "", ModelEntry.class.getName());
                DEFAULT_INSTANCE = new ModelEntry();
                // Parse wrapper driven by parseModelEntryFrom; ModelList also uses this PARSER for
                // each available entry.
                PARSER = new AbstractParser<ModelEntry>() {
                    @Override
                    public final ModelEntry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                        try {
                            ModelEntryBuilder builder = ModelEntry.DEFAULT_INSTANCE.toBuilder();
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                builder.parseModelEntryFrom(input, registry);
                            } catch (InvalidProtocolBufferException e) {
                                builder.buildPartial();
                                throw e;
                            } catch (UninitializedMessageException e) {
                                InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
                                builder.buildPartial();
                                throw wrapped;
                            } catch (IOException e) {
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage(), e);
                                builder.buildPartial();
                                throw wrapped;
                            }
                            return builder.buildPartial();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Starts with both strings empty.
             */
            public ModelEntry() {
                name_ = "";
                content_ = "";
                memoizedIsInitialized = -1;
                name_ = "";
                content_ = "";
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessage.FieldAccessorTable table = ControlMessages.modelEntryAccessors;
                table.ensureFieldAccessorsInitialized(ModelEntry.class, ModelEntryBuilder.class);
                return table;
            }

            /**
             * A ByteString content is decoded as UTF-8 on first use and cached in the field.
             */
            public final String getContent() {
                Object ref = content_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                content_ = s;
                return s;
            }

            @Override
            public final ModelEntryBuilder toBuilder() {
                ModelEntryBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelEntryBuilder();
                } else {
                    builder = new ModelEntryBuilder();
                    builder.mergeModelEntry(this);
                }
                return builder;
            }

            /**
             * Both strings are compared after decoding, then unknown fields.
             */
            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ModelEntry)) {
                    return super.equals(obj);
                }
                ModelEntry other = (ModelEntry) obj;
                if (!getName().equals(other.getName())) {
                    return false;
                }
                if (!getContent().equals(other.getContent())) {
                    return false;
                }
                if (!unknownFields.equals(other.unknownFields)) {
                    return false;
                }
                return true;
            }

            /**
             * Empty strings are skipped. Example: name "x" and content "yz" cost 3 + 4 = 7 bytes.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (!GeneratedMessage.isStringEmpty(name_)) {
                    size = GeneratedMessage.computeStringSize(1, name_);
                } else {
                    size = 0;
                }
                int total = !GeneratedMessage.isStringEmpty(content_) ? size + GeneratedMessage.computeStringSize(2, content_) : size;
                return memoizedSize = unknownFields.getSerializedSize() + total;
            }

            /**
             * Decodes and caches a ByteString name on first use.
             */
            public final String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                name_ = s;
                return s;
            }

            /**
             * Folds the name with field number 2 and the content into the seed, then scales by 29
             * and adds the unknown-field hash.
             */
            @Override
            public final int hashCode() {
                int memoized = memoizedHashCode;
                if (memoized != 0) {
                    return memoized;
                }
                int seed = HashSeeds.seed(ControlMessages.modelEntryDescriptor, 779, 37, 1, 53);
                int h1 = ((getName().hashCode() + seed) * 37 + 2) * 53;
                int scaled = (getContent().hashCode() + h1) * 29;
                return memoizedHashCode = unknownFields.hashCode() + scaled;
            }

            @Override
            public final Message.Builder newBuilderForType() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Writes non-empty name, then non-empty content, then unknown fields.
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                if (!GeneratedMessage.isStringEmpty(name_)) {
                    GeneratedMessage.writeString(output, 1, name_);
                }
                if (!GeneratedMessage.isStringEmpty(content_)) {
                    GeneratedMessage.writeString(output, 2, content_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final Parser<ModelEntry> getParserForType() {
                return PARSER;
            }

            /**
             * No required fields; caches 1 on the first call.
             */
            @Override
            public final boolean isInitialized() {
                byte initialized = memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * The parent-taking constructor leaves both strings null, so they are set to empty
             * here.
             */
            @Override
            public final Message.Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
                ModelEntryBuilder builder = new ModelEntryBuilder(parent);
                builder.name_ = "";
                builder.content_ = "";
                return builder;
            }

            public ModelEntry(GeneratedMessage.Builder builder) {
                super(builder);
            }

            /**
             * Builder with presence bits 1 for name and 2 for content.
             */
            public static final class ModelEntryBuilder extends GeneratedMessage.Builder<ModelEntryBuilder> implements MessageOrBuilder {
                public int bitField0_;
                public Object name_;
                public Object content_;

                @Override
                public final Message getDefaultInstanceForType() {
                    return ModelEntry.DEFAULT_INSTANCE;
                }

                public ModelEntryBuilder() {
                    name_ = "";
                    content_ = "";
                }

                @Override
                public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                    GeneratedMessage.FieldAccessorTable table = ControlMessages.modelEntryAccessors;
                    table.ensureFieldAccessorsInitialized(ModelEntry.class, ModelEntryBuilder.class);
                    return table;
                }

                @Override
                public final ModelEntry build() {
                    ModelEntry result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * Copies only set fields; unset ones stay empty in the result.
                 */
                @Override
                public final ModelEntry buildPartial() {
                    ModelEntry result = new ModelEntry(this);
                    result.name_ = "";
                    result.content_ = "";
                    result.memoizedIsInitialized = -1;
                    int bits = bitField0_;
                    if (bits != 0) {
                        if ((bits & 1) != 0) {
                            result.name_ = name_;
                        }
                        if ((bits & 2) != 0) {
                            result.content_ = content_;
                        }
                    }
                    onBuilt();
                    return result;
                }

                /**
                 * Non-empty incoming strings overwrite local ones, so merging never clears a
                 * field.
                 */
                public final void mergeModelEntry(ModelEntry other) {
                    if (other == ModelEntry.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (!other.getName().isEmpty()) {
                        name_ = other.name_;
                        bitField0_ |= 1;
                        onChanged();
                    }
                    if (!other.getContent().isEmpty()) {
                        content_ = other.content_;
                        bitField0_ |= 2;
                        onChanged();
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                }

                public final MessageLite.Builder V0(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                /**
                 * Tags 10 and 18 both read UTF-8 strings, throwing on invalid bytes; other tags go
                 * to the unknown fields.
                 */
                public final void parseModelEntryFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            name_ = input.readStringRequireUtf8();
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            content_ = input.readStringRequireUtf8();
                                            bitField0_ |= 2;
                                            continue;
                                        }
                                        if (parseUnknownField(input, registry, tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException invalid) {
                                    throw invalid.unwrapIOException();
                                }
                            } catch (Throwable error) {
                                onChanged();
                                throw error;
                            }
                        }
                        onChanged();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                /**
                 * ModelEntries merge through mergeModelEntry; other messages through the
                 * superclass.
                 */
                public final Message.Builder j0(Message other) {
                    if (other instanceof ModelEntry) {
                        mergeModelEntry((ModelEntry) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                @Override
                public final Descriptors.Descriptor getDescriptorForType() {
                    return ControlMessages.modelEntryDescriptor;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public final ModelEntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                @Override
                public final ModelEntryBuilder mergeFrom(Message other) {
                    if (other instanceof ModelEntry) {
                        mergeModelEntry((ModelEntry) other);
                    } else {
                        super.mergeFrom(other);
                    }
                    return this;
                }

                public final AbstractMessageLite.Builder x(CodedInputStream input, ExtensionRegistryLite registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                public ModelEntryBuilder(AbstractMessage.BuilderParent parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }
    }
}
