package protocol;

import O2.C0_2;
import O2.E_2;
import O2.F0_2;
import O2.K_2;
import O2.N0_2;
import O2.P_2;
import O2.e0_2;
import O2.h0_2;
import O2.k0_2;
import O2.o_2;
import O2.u0_2;
import O2.v_2;
import O2.z0_2;

import enums.ValueCases;
import app.runtime.CommandCodes;
import storage.StorageSpaceValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ControlMessages {

    public static final o_2.a_2 descriptor;
    public static final E_2.f_2 accessorTable;
    public static final o_2.a_2 registerRequestDescriptor;
    public static final E_2.f_2 registerRequestAccessors;
    public static final o_2.a_2 queryConfigRequestDescriptor;
    public static final E_2.f_2 queryConfigRequestAccessors;
    public static final o_2.a_2 modelListDescriptor;
    public static final E_2.f_2 modelListAccessors;
    public static final o_2.a_2 stationIdentityDescriptor;
    public static final E_2.f_2 stationIdentityAccessors;
    public static final o_2.a_2 modelEntryDescriptor;
    public static final E_2.f_2 modelEntryAccessors;
    public static final o_2.a_2 queryStatusRequestDescriptor;
    public static final E_2.f_2 queryStatusRequestAccessors;
    public static final o_2.a_2 modelNamesDescriptor;
    public static final E_2.f_2 modelNamesAccessors;
    public static final o_2.a_2 uploadModelRequestDescriptor;
    public static final E_2.f_2 uploadModelRequestAccessors;

    static {
        C0_2.a(ControlMessages.class.getName());
        o_2.g_2 fd = o_2.g_2.s(new String[] {""}, new o_2.g_2[0]);
        descriptor = (o_2.a_2) fd.p().get(0);
        accessorTable = new E_2.f_2(descriptor, new String[] {"AuthToken", "StationId", "StationUuid", "RecordingReq", "RecordingResp", "RegisterReq", "QueryConfigReq", "QueryConfigResp", "SetConfigReq", "QueryModelsReq", "QueryModelsResp", "UploadModelReq", "RestoreReq", "Error", "", "Cmd"});
        registerRequestDescriptor = (o_2.a_2) descriptor.t().get(0);
        registerRequestAccessors = new E_2.f_2(registerRequestDescriptor, new String[0]);
        queryConfigRequestDescriptor = (o_2.a_2) descriptor.t().get(1);
        queryConfigRequestAccessors = new E_2.f_2(queryConfigRequestDescriptor, new String[0]);
        modelListDescriptor = (o_2.a_2) descriptor.t().get(2);
        modelListAccessors = new E_2.f_2(modelListDescriptor, new String[] {"Active", "Available"});
        stationIdentityDescriptor = (o_2.a_2) descriptor.t().get(3);
        stationIdentityAccessors = new E_2.f_2(stationIdentityDescriptor, new String[] {"Stored", "Provided", "Config"});
        modelEntryDescriptor = (o_2.a_2) descriptor.t().get(4);
        modelEntryAccessors = new E_2.f_2(modelEntryDescriptor, new String[] {"Name", "Content"});
        queryStatusRequestDescriptor = (o_2.a_2) descriptor.t().get(5);
        queryStatusRequestAccessors = new E_2.f_2(queryStatusRequestDescriptor, new String[0]);
        modelNamesDescriptor = (o_2.a_2) descriptor.t().get(6);
        modelNamesAccessors = new E_2.f_2(modelNamesDescriptor, new String[] {"Names"});
        uploadModelRequestDescriptor = (o_2.a_2) descriptor.t().get(7);
        uploadModelRequestAccessors = new E_2.f_2(uploadModelRequestDescriptor, new String[] {"Name", "Content"});
        fd.t();
    }

    // Control command; the "Cmd" oneof keeps its field number in valueCase_ and its value in value_.
    public static final class Command extends E_2 implements k0_2 {
        public static final Command DEFAULT_INSTANCE;
        public static final O2.c_2 PARSER;
        public Object value_;
        public int valueCase_;
        public volatile Object authToken_;
        public volatile Object stationId_;
        public volatile Object stationUuid_;
        public byte memoizedIsInitialized;

        static {
            C0_2.a(Command.class.getName());
            DEFAULT_INSTANCE = new Command();
            PARSER = new O2.c_2() {
                @Override
                public final Object b(O2.h_2 input, v_2 registry) {
                    try {
                        Builder builder = Command.DEFAULT_INSTANCE.c();
                        try {
                            if (false) {
                                throw (K_2) null;
                            }
                            builder.parseCommandFrom(input, registry);
                        } catch (K_2 e) {
                            builder.d();
                            throw e;
                        } catch (N0_2 e) {
                            K_2 wrapped = e.a();
                            builder.d();
                            throw wrapped;
                        } catch (IOException e) {
                            K_2 wrapped = new K_2(e.getMessage(), e);
                            builder.d();
                            throw wrapped;
                        }
                        return builder.d();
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
        public final e0_2 b() {
            return DEFAULT_INSTANCE;
        }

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

        @Override
        public final E_2.f_2 G() {
            E_2.f_2 table = ControlMessages.accessorTable;
            table.c(Command.class, Builder.class);
            return table;
        }

        public final String getAuthToken() {
            Object ref = authToken_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((O2.g_2) ref).n();
            authToken_ = s;
            return s;
        }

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
            String s = ((O2.g_2) ref).n();
            if (valueCase_ == 14) {
                value_ = s;
            }
            return s;
        }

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
            String s = ((O2.g_2) ref).n();
            if (valueCase_ == 15) {
                value_ = s;
            }
            return s;
        }

        public final QueryConfigRequest getQueryConfigRequest() {
            if (valueCase_ == 8) {
                return (QueryConfigRequest) value_;
            }
            return QueryConfigRequest.DEFAULT_INSTANCE;
        }

        public final ModelList getModelList() {
            if (valueCase_ == 9) {
                return (ModelList) value_;
            }
            return ModelList.DEFAULT_INSTANCE;
        }

        public final QueryStatusRequest getQueryStatusRequest() {
            if (valueCase_ == 16) {
                return (QueryStatusRequest) value_;
            }
            return QueryStatusRequest.DEFAULT_INSTANCE;
        }

        public final ModelNames getModelNames() {
            if (valueCase_ == 17) {
                return (ModelNames) value_;
            }
            return ModelNames.DEFAULT_INSTANCE;
        }

        public final int getRecordingRequestNumber() {
            if (valueCase_ == 4) {
                return (Integer) value_;
            }
            return 0;
        }

        public final int getRecordingResponseNumber() {
            if (valueCase_ == 5) {
                return (Integer) value_;
            }
            return 0;
        }

        public final RegisterRequest getRegisterRequest() {
            if (valueCase_ == 6) {
                return (RegisterRequest) value_;
            }
            return RegisterRequest.DEFAULT_INSTANCE;
        }

        public final int getRestoreRequestNumber() {
            if (valueCase_ == 19) {
                return (Integer) value_;
            }
            return 0;
        }

        public final StationIdentity getStationIdentity() {
            if (valueCase_ == 10) {
                return (StationIdentity) value_;
            }
            return StationIdentity.DEFAULT_INSTANCE;
        }

        public final String getStationId() {
            Object ref = this.stationId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((O2.g_2) ref).n();
            this.stationId_ = s;
            return s;
        }

        public final String getStationUuid() {
            Object ref = stationUuid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((O2.g_2) ref).n();
            stationUuid_ = s;
            return s;
        }

        public final UploadModelRequest getUploadModelRequest() {
            if (valueCase_ == 18) {
                return (UploadModelRequest) value_;
            }
            return UploadModelRequest.DEFAULT_INSTANCE;
        }

        @Override
        public final Builder c() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = new Builder();
                builder.mergeCommand(this);
            }
            return builder;
        }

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
            if (!ValueCases.equalsValue(CommandCodes.forNumber(valueCase_), CommandCodes.forNumber(other.valueCase_))) {
                return false;
            }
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
            if (!j.equals(other.j)) {
                return false;
            }
            return true;
        }

        @Override
        public final int f() {
            int memoized = b;
            if (memoized != -1) {
                return memoized;
            }
            int size;
            if (!E_2.I(authToken_)) {
                size = E_2.C(1, authToken_);
            } else {
                size = 0;
            }
            if (!E_2.I(stationId_)) {
                size += E_2.C(2, stationId_);
            }
            if (!E_2.I(stationUuid_)) {
                size += E_2.C(3, stationUuid_);
            }
            if (valueCase_ == 4) {
                size += O2.i_2.H(4, (Integer) value_);
            }
            if (valueCase_ == 5) {
                size += O2.i_2.H(5, (Integer) value_);
            }
            if (valueCase_ == 6) {
                size += O2.i_2.P(6, (RegisterRequest) value_);
            }
            if (valueCase_ == 8) {
                size += O2.i_2.P(8, (QueryConfigRequest) value_);
            }
            if (valueCase_ == 9) {
                size += O2.i_2.P(9, (ModelList) value_);
            }
            if (valueCase_ == 10) {
                size += O2.i_2.P(10, (StationIdentity) value_);
            }
            if (valueCase_ == 14) {
                size += E_2.C(14, value_);
            }
            if (valueCase_ == 15) {
                size += E_2.C(15, value_);
            }
            if (valueCase_ == 16) {
                size += O2.i_2.P(16, (QueryStatusRequest) value_);
            }
            if (valueCase_ == 17) {
                size += O2.i_2.P(17, (ModelNames) value_);
            }
            if (valueCase_ == 18) {
                size += O2.i_2.P(18, (UploadModelRequest) value_);
            }
            int total = valueCase_ == 19 ? size + O2.i_2.H(19, ((Integer) value_).intValue()) : size;
            return b = j.f() + total;
        }

        @Override
        public final int hashCode() {
            int memoized = a;
            if (memoized != 0) {
                return memoized;
            }
            int seed = HashSeeds.seed(ControlMessages.descriptor, 779, 37, 1, 53);
            int h1 = ((getAuthToken().hashCode() + seed) * 37 + 2) * 53;
            int h2 = ((getStationId().hashCode() + h1) * 37 + 3) * 53;
            int h = getStationUuid().hashCode() + h2;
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
            int scaled = h * 29;
            return a = j.hashCode() + scaled;
        }

        @Override
        public final e0_2.a_2 i() {
            return DEFAULT_INSTANCE.c();
        }

        @Override
        public final void p(O2.i_2 output) throws O2.i_2.b_2 {
            if (!E_2.I(authToken_)) {
                E_2.L(output, 1, authToken_);
            }
            if (!E_2.I(stationId_)) {
                E_2.L(output, 2, stationId_);
            }
            if (!E_2.I(stationUuid_)) {
                E_2.L(output, 3, stationUuid_);
            }
            if (valueCase_ == 4) {
                output.m0(4, (Integer) value_);
            }
            if (valueCase_ == 5) {
                output.m0(5, (Integer) value_);
            }
            if (valueCase_ == 6) {
                output.o0(6, (RegisterRequest) value_);
            }
            if (valueCase_ == 8) {
                output.o0(8, (QueryConfigRequest) value_);
            }
            if (valueCase_ == 9) {
                output.o0(9, (ModelList) value_);
            }
            if (valueCase_ == 10) {
                output.o0(10, (StationIdentity) value_);
            }
            if (valueCase_ == 14) {
                E_2.L(output, 14, value_);
            }
            if (valueCase_ == 15) {
                E_2.L(output, 15, value_);
            }
            if (valueCase_ == 16) {
                output.o0(16, (QueryStatusRequest) value_);
            }
            if (valueCase_ == 17) {
                output.o0(17, (ModelNames) value_);
            }
            if (valueCase_ == 18) {
                output.o0(18, (UploadModelRequest) value_);
            }
            if (valueCase_ == 19) {
                output.m0(19, (Integer) value_);
            }
            j.p(output);
        }

        @Override
        public final u0_2<Command> r() {
            return PARSER;
        }

        @Override
        public final boolean s() {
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

        @Override
        public final e0_2.a_2 z(O2.a_2.b_2 parent) {
            Builder builder = new Builder(parent);
            builder.valueCase_ = 0;
            builder.authToken_ = "";
            builder.stationId_ = "";
            builder.stationUuid_ = "";
            return builder;
        }

        public Command(E_2.a_2 builder) {
            super(builder);
        }

        public static final class Builder extends E_2.a_2 implements k0_2 {
            public Object value_;
            public int bitField0_;
            public F0_2<RegisterRequest, RegisterRequest.RegisterRequestBuilder, Object> registerReqBuilder;
            public F0_2<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, Object> queryCfgReqBuilder;
            public F0_2<ModelList, ModelList.ModelListBuilder, Object> modelListBuilder;
            public F0_2<StationIdentity, StationIdentity.StationIdentityBuilder, Object> stationIdBuilder;
            public F0_2<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, Object> queryStatusReqBuilder;
            public F0_2<ModelNames, ModelNames.ModelNamesBuilder, Object> modelNamesBuilder;
            public F0_2<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, Object> uploadModelReqBuilder;
            public int valueCase_;
            public Object authToken_;
            public Object stationId_;
            public Object stationUuid_;

            @Override
            public final e0_2 b() {
                return Command.DEFAULT_INSTANCE;
            }

            public Builder() {
                valueCase_ = 0;
                authToken_ = "";
                stationId_ = "";
                stationUuid_ = "";
            }

            @Override
            public final E_2.f_2 H() {
                E_2.f_2 table = ControlMessages.accessorTable;
                table.c(Command.class, Command.Builder.class);
                return table;
            }

            @Override
            public final Command a() {
                Command result = d();
                if (!result.s()) {
                    throw O2.a_2.a_3.A(result);
                }
                return result;
            }

            @Override
            public final Command d() {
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
                int valueCase = result.valueCase_ = valueCase_;
                result.value_ = value_;
                if (valueCase == 6) {
                    F0_2<RegisterRequest, RegisterRequest.RegisterRequestBuilder, Object> fieldBuilder = this.registerReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 8) {
                    F0_2<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, Object> fieldBuilder = this.queryCfgReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 9) {
                    F0_2<ModelList, ModelList.ModelListBuilder, Object> fieldBuilder = this.modelListBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 10) {
                    F0_2<StationIdentity, StationIdentity.StationIdentityBuilder, Object> fieldBuilder = this.stationIdBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 16) {
                    F0_2<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, Object> fieldBuilder = this.queryStatusReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 17) {
                    F0_2<ModelNames, ModelNames.ModelNamesBuilder, Object> fieldBuilder = this.modelNamesBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                if (valueCase_ == 18) {
                    F0_2<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, Object> fieldBuilder = this.uploadModelReqBuilder;
                    if (fieldBuilder != null) {
                        result.value_ = fieldBuilder.b();
                    }
                }
                O();
                return result;
            }

            public final F0_2<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, Object> getQueryConfigRequestFieldBuilder() {
                if (queryCfgReqBuilder == null) {
                    if (valueCase_ != 8) {
                        value_ = QueryConfigRequest.DEFAULT_INSTANCE;
                    }
                    queryCfgReqBuilder = new F0_2<>((QueryConfigRequest) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 8;
                Q();
                return queryCfgReqBuilder;
            }

            @Override
            public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            public final F0_2<ModelList, ModelList.ModelListBuilder, Object> getModelListFieldBuilder() {
                if (modelListBuilder == null) {
                    if (valueCase_ != 9) {
                        value_ = ModelList.DEFAULT_INSTANCE;
                    }
                    modelListBuilder = new F0_2<>((ModelList) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 9;
                Q();
                return modelListBuilder;
            }

            public final F0_2<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, Object> getQueryStatusRequestFieldBuilder() {
                if (queryStatusReqBuilder == null) {
                    if (valueCase_ != 16) {
                        value_ = QueryStatusRequest.DEFAULT_INSTANCE;
                    }
                    queryStatusReqBuilder = new F0_2<>((QueryStatusRequest) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 16;
                Q();
                return queryStatusReqBuilder;
            }

            public final F0_2<ModelNames, ModelNames.ModelNamesBuilder, Object> getModelNamesFieldBuilder() {
                if (modelNamesBuilder == null) {
                    if (valueCase_ != 17) {
                        value_ = ModelNames.DEFAULT_INSTANCE;
                    }
                    modelNamesBuilder = new F0_2<>((ModelNames) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 17;
                Q();
                return modelNamesBuilder;
            }

            public final F0_2<RegisterRequest, RegisterRequest.RegisterRequestBuilder, Object> getRegisterRequestFieldBuilder() {
                if (registerReqBuilder == null) {
                    if (valueCase_ != 6) {
                        value_ = RegisterRequest.DEFAULT_INSTANCE;
                    }
                    registerReqBuilder = new F0_2<>((RegisterRequest) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 6;
                Q();
                return registerReqBuilder;
            }

            public final F0_2<StationIdentity, StationIdentity.StationIdentityBuilder, Object> getStationIdentityFieldBuilder() {
                if (stationIdBuilder == null) {
                    if (valueCase_ != 10) {
                        value_ = StationIdentity.DEFAULT_INSTANCE;
                    }
                    stationIdBuilder = new F0_2<>((StationIdentity) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 10;
                Q();
                return stationIdBuilder;
            }

            public final F0_2<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, Object> getUploadModelRequestFieldBuilder() {
                if (uploadModelReqBuilder == null) {
                    if (valueCase_ != 18) {
                        value_ = UploadModelRequest.DEFAULT_INSTANCE;
                    }
                    uploadModelReqBuilder = new F0_2<>((UploadModelRequest) value_, G(), j);
                    value_ = null;
                }
                valueCase_ = 18;
                Q();
                return uploadModelReqBuilder;
            }

            public final void parseCommandFrom(O2.h_2 input, v_2 registry) {
                try {
                    registry.getClass();
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                int tag = input.A();
                                switch (tag) {
                                    case 0:
                                        break;
                                    case 10:
                                        authToken_ = input.z();
                                        bitField0_ |= 1;
                                        continue;
                                    case 18:
                                        stationId_ = input.z();
                                        bitField0_ |= 2;
                                        continue;
                                    case 26:
                                        stationUuid_ = input.z();
                                        bitField0_ |= 4;
                                        continue;
                                    case 32:
                                        {
                                            int number = input.k();
                                            valueCase_ = 4;
                                            value_ = number;
                                            continue;
                                        }
                                    case 40:
                                        {
                                            int number = input.k();
                                            valueCase_ = 5;
                                            value_ = number;
                                            continue;
                                        }
                                    case 50:
                                        input.s(getRegisterRequestFieldBuilder().c(), registry);
                                        valueCase_ = 6;
                                        continue;
                                    case 66:
                                        input.s(getQueryConfigRequestFieldBuilder().c(), registry);
                                        valueCase_ = 8;
                                        continue;
                                    case 74:
                                        input.s(getModelListFieldBuilder().c(), registry);
                                        valueCase_ = 9;
                                        continue;
                                    case 82:
                                        input.s(getStationIdentityFieldBuilder().c(), registry);
                                        valueCase_ = 10;
                                        continue;
                                    case 114:
                                        {
                                            String s = input.z();
                                            valueCase_ = 14;
                                            value_ = s;
                                            continue;
                                        }
                                    case 122:
                                        {
                                            String s = input.z();
                                            valueCase_ = 15;
                                            value_ = s;
                                            continue;
                                        }
                                    case 130:
                                        input.s(getQueryStatusRequestFieldBuilder().c(), registry);
                                        valueCase_ = 16;
                                        continue;
                                    case 138:
                                        input.s(getModelNamesFieldBuilder().c(), registry);
                                        valueCase_ = 17;
                                        continue;
                                    case 146:
                                        input.s(getUploadModelRequestFieldBuilder().c(), registry);
                                        valueCase_ = 18;
                                        continue;
                                    case 152:
                                        {
                                            int number = input.k();
                                            valueCase_ = 19;
                                            value_ = number;
                                            continue;
                                        }
                                    default:
                                        if (!u().w(tag, input)) {
                                            break;
                                        }
                                        continue;
                                }
                                done = true;
                            } catch (K_2 invalid) {
                                throw invalid.g();
                            }
                        } catch (Throwable error) {
                            Q();
                            throw error;
                        }
                    }
                    Q();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public final void mergeCommand(Command other) {
                if (other == Command.DEFAULT_INSTANCE) {
                    return;
                }
                if (!other.getAuthToken().isEmpty()) {
                    authToken_ = other.authToken_;
                    this.bitField0_ |= 1;
                    Q();
                }
                if (!other.getStationId().isEmpty()) {
                    stationId_ = other.stationId_;
                    this.bitField0_ |= 2;
                    Q();
                }
                if (!other.getStationUuid().isEmpty()) {
                    stationUuid_ = other.stationUuid_;
                    this.bitField0_ |= 4;
                    Q();
                }
                switch (ValueCases.ordinal(CommandCodes.forNumber(other.valueCase_))) {
                    case 0:
                        {
                            int number = other.getRecordingRequestNumber();
                            valueCase_ = 4;
                            value_ = number;
                            Q();
                            break;
                        }
                    case 1:
                        {
                            int number = other.getRecordingResponseNumber();
                            valueCase_ = 5;
                            value_ = number;
                            Q();
                            break;
                        }
                    case 2:
                        {
                            RegisterRequest incoming = other.getRegisterRequest();
                            F0_2<RegisterRequest, RegisterRequest.RegisterRequestBuilder, Object> fieldBuilder = this.registerReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 6) {
                                    Object current = value_;
                                    RegisterRequest defaultInstance = RegisterRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        RegisterRequest existing = (RegisterRequest) current;
                                        RegisterRequest.RegisterRequestBuilder merged = defaultInstance.c();
                                        merged.mergeRegisterRequest(existing);
                                        merged.mergeRegisterRequest(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 6) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 6;
                            break;
                        }
                    case 3:
                        {
                            QueryConfigRequest incoming = other.getQueryConfigRequest();
                            F0_2<QueryConfigRequest, QueryConfigRequest.QueryConfigRequestBuilder, Object> fieldBuilder = this.queryCfgReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 8) {
                                    Object current = value_;
                                    QueryConfigRequest defaultInstance = QueryConfigRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        QueryConfigRequest existing = (QueryConfigRequest) current;
                                        QueryConfigRequest.QueryConfigRequestBuilder merged = defaultInstance.c();
                                        merged.mergeQueryConfigRequest(existing);
                                        merged.mergeQueryConfigRequest(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 8) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 8;
                            break;
                        }
                    case 4:
                        {
                            ModelList incoming = other.getModelList();
                            F0_2<ModelList, ModelList.ModelListBuilder, Object> fieldBuilder = this.modelListBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 9) {
                                    Object current = value_;
                                    ModelList defaultInstance = ModelList.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        ModelList existing = (ModelList) current;
                                        ModelList.ModelListBuilder merged = defaultInstance.c();
                                        merged.mergeModelList(existing);
                                        merged.mergeModelList(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 9) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 9;
                            break;
                        }
                    case 5:
                        {
                            StationIdentity incoming = other.getStationIdentity();
                            F0_2<StationIdentity, StationIdentity.StationIdentityBuilder, Object> fieldBuilder = this.stationIdBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 10) {
                                    Object current = value_;
                                    StationIdentity defaultInstance = StationIdentity.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        StationIdentity existing = (StationIdentity) current;
                                        StationIdentity.StationIdentityBuilder merged = defaultInstance.c();
                                        merged.mergeStationIdentity(existing);
                                        merged.mergeStationIdentity(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 10) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 10;
                            break;
                        }
                    case 6:
                        {
                            QueryStatusRequest incoming = other.getQueryStatusRequest();
                            F0_2<QueryStatusRequest, QueryStatusRequest.QueryStatusRequestBuilder, Object> fieldBuilder = this.queryStatusReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 16) {
                                    Object current = value_;
                                    QueryStatusRequest defaultInstance = QueryStatusRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        QueryStatusRequest existing = (QueryStatusRequest) current;
                                        QueryStatusRequest.QueryStatusRequestBuilder merged = defaultInstance.c();
                                        merged.mergeQueryStatusRequest(existing);
                                        merged.mergeQueryStatusRequest(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 16) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 16;
                            break;
                        }
                    case 7:
                        {
                            ModelNames incoming = other.getModelNames();
                            F0_2<ModelNames, ModelNames.ModelNamesBuilder, Object> fieldBuilder = this.modelNamesBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 17) {
                                    Object current = value_;
                                    ModelNames defaultInstance = ModelNames.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        ModelNames existing = (ModelNames) current;
                                        ModelNames.ModelNamesBuilder merged = defaultInstance.c();
                                        merged.mergeModelNames(existing);
                                        merged.mergeModelNames(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 17) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 17;
                            break;
                        }
                    case 8:
                        {
                            UploadModelRequest incoming = other.getUploadModelRequest();
                            F0_2<UploadModelRequest, UploadModelRequest.UploadModelRequestBuilder, Object> fieldBuilder = this.uploadModelReqBuilder;
                            if (fieldBuilder == null) {
                                if (valueCase_ == 18) {
                                    Object current = value_;
                                    UploadModelRequest defaultInstance = UploadModelRequest.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        UploadModelRequest existing = (UploadModelRequest) current;
                                        UploadModelRequest.UploadModelRequestBuilder merged = defaultInstance.c();
                                        merged.mergeUploadModelRequest(existing);
                                        merged.mergeUploadModelRequest(incoming);
                                        value_ = merged.d();
                                    } else {
                                        value_ = incoming;
                                    }
                                } else {
                                    value_ = incoming;
                                }
                                Q();
                            } else if (valueCase_ == 18) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            valueCase_ = 18;
                            break;
                        }
                    case 9:
                        {
                            int number = other.getRestoreRequestNumber();
                            valueCase_ = 19;
                            value_ = number;
                            Q();
                            break;
                        }
                    case 10:
                        valueCase_ = 14;
                        value_ = other.value_;
                        Q();
                        break;
                    case 11:
                        valueCase_ = 15;
                        value_ = other.value_;
                        Q();
                        break;
                    default:
                        break;
                }
                L(other.j);
                Q();
            }

            public final void setError(String v) {
                v.getClass();
                valueCase_ = 14;
                value_ = v;
                Q();
            }

            public final void setFileContent(String v) {
                valueCase_ = 15;
                value_ = v;
                Q();
            }

            @Override
            public final e0_2.a_2 j0(e0_2 other) {
                if (other instanceof Command) {
                    mergeCommand((Command) other);
                } else {
                    super.w_4(other);
                }
                return this;
            }

            @Override
            public final o_2.a_2 q() {
                return ControlMessages.descriptor;
            }

            @Override
            public final boolean s() {
                return true;
            }

            @Override
            public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            @Override
            public final O2.a_2.a_3 w_4(e0_2 other) {
                if (other instanceof Command) {
                    mergeCommand((Command) other);
                } else {
                    super.w_4(other);
                }
                return this;
            }

            @Override
            public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                parseCommandFrom(input, registry);
                return this;
            }

            public Builder(O2.a_2.b_2 parent) {
                super(parent);
            }

            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public enum RecordingRequest implements z0_2 {
            UNKNOWN_RECORDING_REQ(0),
            START_RECORDING(1),
            STOP_RECORDING(2),
            QUERY_RECORDING(3),
            UNRECOGNIZED(-1);

            public final int value;

            static {
                C0_2.a(RecordingRequest.class.getName());
                values();
            }

            RecordingRequest(int value) {
                this.value = value;
            }

            @Override
            public final int a() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        public enum RecordingResponse implements z0_2 {
            UNKNOWN_RECORDING_RESP(0),
            RECORDING(1),
            NOT_RECORDING(2),
            UNRECOGNIZED(-1);

            public final int value;

            static {
                C0_2.a(RecordingResponse.class.getName());
                values();
            }

            RecordingResponse(int value) {
                this.value = value;
            }

            @Override
            public final int a() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        public static final class RegisterRequest extends E_2 implements k0_2 {
            public static final RegisterRequest DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(RegisterRequest.class.getName());
                DEFAULT_INSTANCE = new RegisterRequest();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            RegisterRequestBuilder builder = RegisterRequest.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseRegisterRequestFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public RegisterRequest() {
                memoizedIsInitialized = -1;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.registerRequestAccessors;
                table.c(RegisterRequest.class, RegisterRequestBuilder.class);
                return table;
            }

            @Override
            public final RegisterRequestBuilder c() {
                RegisterRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new RegisterRequestBuilder();
                } else {
                    builder = new RegisterRequestBuilder();
                    builder.mergeRegisterRequest(this);
                }
                return builder;
            }

            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof RegisterRequest)) {
                    return super.equals(obj);
                }
                E_2 other = (RegisterRequest) obj;
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                return b = j.f();
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.registerRequestDescriptor.hashCode() + 779) * 29;
                return a = j.hashCode() + h;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                j.p(output);
            }

            @Override
            public final u0_2<RegisterRequest> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                return new RegisterRequestBuilder(parent);
            }

            public RegisterRequest(E_2.a_2 builder) {
                super(builder);
            }

            public static final class RegisterRequestBuilder extends E_2.a_2 implements k0_2 {
                @Override
                public final e0_2 a() {
                    RegisterRequest result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return RegisterRequest.DEFAULT_INSTANCE;
                }

                public RegisterRequestBuilder() {}

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.registerRequestAccessors;
                    table.c(RegisterRequest.class, RegisterRequestBuilder.class);
                    return table;
                }

                @Override
                public final RegisterRequest d() {
                    RegisterRequest result = new RegisterRequest(this);
                    result.memoizedIsInitialized = -1;
                    O();
                    return result;
                }

                public final void mergeRegisterRequest(RegisterRequest other) {
                    if (other == RegisterRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    L(other.j);
                    Q();
                }

                public final void parseRegisterRequestFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0 && u().w(tag, input)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof RegisterRequest) {
                        mergeRegisterRequest((RegisterRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.registerRequestDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof RegisterRequest) {
                        mergeRegisterRequest((RegisterRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseRegisterRequestFrom(input, registry);
                    return this;
                }

                public RegisterRequestBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class QueryConfigRequest extends E_2 implements k0_2 {
            public static final QueryConfigRequest DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(QueryConfigRequest.class.getName());
                DEFAULT_INSTANCE = new QueryConfigRequest();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            QueryConfigRequestBuilder builder = QueryConfigRequest.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseQueryConfigRequestFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public QueryConfigRequest() {
                memoizedIsInitialized = -1;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.queryConfigRequestAccessors;
                table.c(QueryConfigRequest.class, QueryConfigRequestBuilder.class);
                return table;
            }

            @Override
            public final QueryConfigRequestBuilder c() {
                QueryConfigRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new QueryConfigRequestBuilder();
                } else {
                    builder = new QueryConfigRequestBuilder();
                    builder.mergeQueryConfigRequest(this);
                }
                return builder;
            }

            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof QueryConfigRequest)) {
                    return super.equals(obj);
                }
                E_2 other = (QueryConfigRequest) obj;
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                return b = j.f();
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.queryConfigRequestDescriptor.hashCode() + 779) * 29;
                return a = j.hashCode() + h;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                j.p(output);
            }

            @Override
            public final u0_2<QueryConfigRequest> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                return new QueryConfigRequestBuilder(parent);
            }

            public QueryConfigRequest(E_2.a_2 builder) {
                super(builder);
            }

            public static final class QueryConfigRequestBuilder extends E_2.a_2 implements k0_2 {
                @Override
                public final e0_2 a() {
                    QueryConfigRequest result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return QueryConfigRequest.DEFAULT_INSTANCE;
                }

                public QueryConfigRequestBuilder() {}

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.queryConfigRequestAccessors;
                    table.c(QueryConfigRequest.class, QueryConfigRequestBuilder.class);
                    return table;
                }

                @Override
                public final QueryConfigRequest d() {
                    QueryConfigRequest result = new QueryConfigRequest(this);
                    result.memoizedIsInitialized = -1;
                    O();
                    return result;
                }

                public final void mergeQueryConfigRequest(QueryConfigRequest other) {
                    if (other == QueryConfigRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    L(other.j);
                    Q();
                }

                public final void parseQueryConfigRequestFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0 && u().w(tag, input)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof QueryConfigRequest) {
                        mergeQueryConfigRequest((QueryConfigRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.queryConfigRequestDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof QueryConfigRequest) {
                        mergeQueryConfigRequest((QueryConfigRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseQueryConfigRequestFrom(input, registry);
                    return this;
                }

                public QueryConfigRequestBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class ModelList extends E_2 implements k0_2 {
            public static final ModelList DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public int bitField0_;
            public ModelEntry active_;
            public byte memoizedIsInitialized;
            public List<ModelEntry> available_;

            static {
                C0_2.a(ModelList.class.getName());
                DEFAULT_INSTANCE = new ModelList();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            ModelListBuilder builder = ModelList.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseModelListFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public ModelList() {
                memoizedIsInitialized = -1;
                available_ = Collections.emptyList();
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.modelListAccessors;
                table.c(ModelList.class, ModelListBuilder.class);
                return table;
            }

            public final ModelEntry getActive() {
                ModelEntry active = active_;
                return active == null ? ModelEntry.DEFAULT_INSTANCE : active;
            }

            public final boolean hasActive() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            public final ModelListBuilder c() {
                ModelListBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelListBuilder();
                } else {
                    builder = new ModelListBuilder();
                    builder.mergeModelList(this);
                }
                return builder;
            }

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
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                int activeBit = bitField0_ & 1;
                int i = 0;
                int size;
                if (activeBit != 0) {
                    size = O2.i_2.P(1, getActive());
                } else {
                    size = 0;
                }
                for (; i < available_.size(); i++) {
                    size += O2.i_2.P(2, available_.get(i));
                }
                return b = j.f() + size;
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int h = ControlMessages.modelListDescriptor.hashCode() + 779;
                if (hasActive()) {
                    h = StorageSpaceValidator.combine(h, 37, 1, 53) + getActive().hashCode();
                }
                int scaled = (available_.size() > 0 ? StorageSpaceValidator.combine(h, 37, 2, 53) + available_.hashCode() : h) * 29;
                return a = j.hashCode() + scaled;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                if ((bitField0_ & 1) != 0) {
                    output.o0(1, getActive());
                }
                for (int i = 0; i < available_.size(); i++) {
                    output.o0(2, available_.get(i));
                }
                j.p(output);
            }

            @Override
            public final u0_2<ModelList> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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

            @Override
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                ModelListBuilder builder = new ModelListBuilder(parent);
                builder.available_ = Collections.emptyList();
                return builder;
            }

            public ModelList(E_2.a_2 builder) {
                super(builder);
            }

            public static final class ModelListBuilder extends E_2.a_2 implements k0_2 {
                public int bitField0_;
                public ModelEntry active_;
                public F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> activeBuilder;
                public List<ModelEntry> available_;

                @Override
                public final e0_2 a() {
                    ModelList result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return ModelList.DEFAULT_INSTANCE;
                }

                public ModelListBuilder() {
                    available_ = Collections.emptyList();
                    ModelList defaultInstance = ModelList.DEFAULT_INSTANCE;
                }

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.modelListAccessors;
                    table.c(ModelList.class, ModelListBuilder.class);
                    return table;
                }

                @Override
                public final ModelList d() {
                    ModelList result = new ModelList(this);
                    result.memoizedIsInitialized = -1;
                    if ((bitField0_ & 2) != 0) {
                        available_ = Collections.unmodifiableList(available_);
                        bitField0_ &= ~2;
                    }
                    result.available_ = available_;
                    int bits = bitField0_;
                    if (bits != 0) {
                        int toBits = 1;
                        if ((bits & 1) != 0) {
                            F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> fieldBuilder = this.activeBuilder;
                            result.active_ = fieldBuilder == null ? active_ : fieldBuilder.b();
                        } else {
                            toBits = 0;
                        }
                        result.bitField0_ |= toBits;
                    }
                    O();
                    return result;
                }

                public final void ensureAvailableIsMutable() {
                    if ((bitField0_ & 2) == 0) {
                        available_ = new ArrayList<>(available_);
                        bitField0_ |= 2;
                    }
                }

                public final F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> getActiveFieldBuilder() {
                    F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> fieldBuilder = this.activeBuilder;
                    if (fieldBuilder == null) {
                        ModelEntry active;
                        if (fieldBuilder == null) {
                            active = active_;
                            if (active == null) {
                                active = ModelEntry.DEFAULT_INSTANCE;
                            }
                        } else {
                            active = fieldBuilder.d();
                        }
                        E_2.a_2.a_3 parent = G();
                        boolean clean = j;
                        this.activeBuilder = new F0_2<>(active, parent, clean);
                        active_ = null;
                    }
                    return this.activeBuilder;
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                public final void mergeModelList(ModelList other) {
                    if (other == ModelList.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (other.hasActive()) {
                        ModelEntry incoming = other.getActive();
                        F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> fieldBuilder = this.activeBuilder;
                        if (fieldBuilder == null) {
                            int bits = bitField0_;
                            if ((bits & 1) != 0) {
                                ModelEntry current = active_;
                                if (current != null && current != ModelEntry.DEFAULT_INSTANCE) {
                                    bitField0_ = bits | 1;
                                    Q();
                                    ((ModelEntry.ModelEntryBuilder) getActiveFieldBuilder().c()).mergeModelEntry(incoming);
                                } else {
                                    active_ = incoming;
                                }
                            } else {
                                active_ = incoming;
                            }
                        } else {
                            fieldBuilder.e(incoming);
                        }
                        if (active_ != null) {
                            bitField0_ |= 1;
                            Q();
                        }
                    }
                    if (!other.available_.isEmpty()) {
                        if (available_.isEmpty()) {
                            available_ = other.available_;
                            bitField0_ &= ~2;
                        } else {
                            ensureAvailableIsMutable();
                            available_.addAll(other.available_);
                        }
                        Q();
                    }
                    L(other.j);
                    Q();
                }

                public final void parseModelListFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    int tag = input.A();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            input.s(getActiveFieldBuilder().c(), registry);
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            ModelEntry entry = input.r(ModelEntry.PARSER, registry);
                                            ensureAvailableIsMutable();
                                            available_.add(entry);
                                            continue;
                                        }
                                        if (u().w(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof ModelList) {
                        mergeModelList((ModelList) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.modelListDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof ModelList) {
                        mergeModelList((ModelList) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseModelListFrom(input, registry);
                    return this;
                }

                public ModelListBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class StationIdentity extends E_2 implements k0_2 {
            public static final StationIdentity DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            // Value of the "Config" oneof; its field number is held in configCase_
            public Object config_;
            public int configCase_;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(StationIdentity.class.getName());
                DEFAULT_INSTANCE = new StationIdentity();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            StationIdentityBuilder builder = StationIdentity.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseStationIdentityFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public StationIdentity() {
                configCase_ = 0;
                memoizedIsInitialized = -1;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.stationIdentityAccessors;
                table.c(StationIdentity.class, StationIdentityBuilder.class);
                return table;
            }

            // Encoded oneof case: 1 = stored, 2 = provided, 3 = not set, 0 = unknown field number
            public final int getConfigCase() {
                int configCase = configCase_;
                int result;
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

            public final ModelEntry getProvided() {
                if (configCase_ == 2) {
                    return (ModelEntry) config_;
                }
                return ModelEntry.DEFAULT_INSTANCE;
            }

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
                String s = ((O2.g_2) ref).n();
                if (configCase_ == 1) {
                    config_ = s;
                }
                return s;
            }

            @Override
            public final StationIdentityBuilder c() {
                StationIdentityBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new StationIdentityBuilder();
                } else {
                    builder = new StationIdentityBuilder();
                    builder.mergeStationIdentity(this);
                }
                return builder;
            }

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
                int configCase = configCase_;
                if (configCase != 1) {
                    if (configCase == 2 && !getProvided().equals(other.getProvided())) {
                        return false;
                    }
                } else if (!getStored().equals(other.getStored())) {
                    return false;
                }
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (configCase_ == 1) {
                    size = E_2.C(1, config_);
                } else {
                    size = 0;
                }
                int total = configCase_ == 2 ? size + O2.i_2.P(2, (ModelEntry) config_) : size;
                return b = j.f() + total;
            }

            @Override
            public final int hashCode() {
                int memoized = a;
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
                return a = j.hashCode() + scaled;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                if (configCase_ == 1) {
                    E_2.L(output, 1, config_);
                }
                if (configCase_ == 2) {
                    output.o0(2, (ModelEntry) config_);
                }
                j.p(output);
            }

            @Override
            public final u0_2<StationIdentity> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                StationIdentityBuilder builder = new StationIdentityBuilder(parent);
                builder.configCase_ = 0;
                return builder;
            }

            public StationIdentity(E_2.a_2 builder) {
                super(builder);
            }

            public static final class StationIdentityBuilder extends E_2.a_2 implements k0_2 {
                public Object config_;
                public F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> providedBuilder;
                public int configCase_;

                @Override
                public final e0_2 a() {
                    StationIdentity result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return StationIdentity.DEFAULT_INSTANCE;
                }

                public StationIdentityBuilder() {
                    configCase_ = 0;
                }

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.stationIdentityAccessors;
                    table.c(StationIdentity.class, StationIdentityBuilder.class);
                    return table;
                }

                @Override
                public final StationIdentity d() {
                    StationIdentity result = new StationIdentity(this);
                    result.memoizedIsInitialized = -1;
                    int configCase = result.configCase_ = configCase_;
                    result.config_ = config_;
                    if (configCase == 2) {
                        F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> fieldBuilder = this.providedBuilder;
                        if (fieldBuilder != null) {
                            result.config_ = fieldBuilder.b();
                        }
                    }
                    O();
                    return result;
                }

                public final F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> getProvidedFieldBuilder() {
                    if (providedBuilder == null) {
                        if (configCase_ != 2) {
                            config_ = ModelEntry.DEFAULT_INSTANCE;
                        }
                        providedBuilder = new F0_2<>((ModelEntry) config_, G(), j);
                        config_ = null;
                    }
                    configCase_ = 2;
                    Q();
                    return providedBuilder;
                }

                public final void mergeStationIdentity(StationIdentity other) {
                    if (other == StationIdentity.DEFAULT_INSTANCE) {
                        return;
                    }
                    int caseOrdinal = ValueCases.ordinal(other.getConfigCase());
                    if (caseOrdinal != 0) {
                        if (caseOrdinal == 1) {
                            ModelEntry incoming = other.getProvided();
                            F0_2<ModelEntry, ModelEntry.ModelEntryBuilder, Object> fieldBuilder = this.providedBuilder;
                            if (fieldBuilder == null) {
                                if (configCase_ == 2) {
                                    Object current = config_;
                                    ModelEntry defaultInstance = ModelEntry.DEFAULT_INSTANCE;
                                    if (current != defaultInstance) {
                                        ModelEntry existing = (ModelEntry) current;
                                        ModelEntry.ModelEntryBuilder merged = defaultInstance.c();
                                        merged.mergeModelEntry(existing);
                                        merged.mergeModelEntry(incoming);
                                        config_ = merged.d();
                                    } else {
                                        config_ = incoming;
                                    }
                                } else {
                                    config_ = incoming;
                                }
                                Q();
                            } else if (configCase_ == 2) {
                                fieldBuilder.e(incoming);
                            } else {
                                fieldBuilder.g(incoming);
                            }
                            configCase_ = 2;
                        }
                    } else {
                        configCase_ = 1;
                        config_ = other.config_;
                        Q();
                    }
                    L(other.j);
                    Q();
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                public final void parseStationIdentityFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            String s = input.z();
                                            configCase_ = 1;
                                            config_ = s;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            input.s(getProvidedFieldBuilder().c(), registry);
                                            configCase_ = 2;
                                            continue;
                                        }
                                        if (u().w(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof StationIdentity) {
                        mergeStationIdentity((StationIdentity) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.stationIdentityDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof StationIdentity) {
                        mergeStationIdentity((StationIdentity) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseStationIdentityFrom(input, registry);
                    return this;
                }

                public StationIdentityBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class QueryStatusRequest extends E_2 implements k0_2 {
            public static final QueryStatusRequest DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(QueryStatusRequest.class.getName());
                DEFAULT_INSTANCE = new QueryStatusRequest();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            QueryStatusRequestBuilder builder = QueryStatusRequest.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseQueryStatusRequestFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public QueryStatusRequest() {
                memoizedIsInitialized = -1;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.queryStatusRequestAccessors;
                table.c(QueryStatusRequest.class, QueryStatusRequestBuilder.class);
                return table;
            }

            @Override
            public final QueryStatusRequestBuilder c() {
                QueryStatusRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new QueryStatusRequestBuilder();
                } else {
                    builder = new QueryStatusRequestBuilder();
                    builder.mergeQueryStatusRequest(this);
                }
                return builder;
            }

            @Override
            public final boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof QueryStatusRequest)) {
                    return super.equals(obj);
                }
                E_2 other = (QueryStatusRequest) obj;
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                return b = j.f();
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int h = (ControlMessages.queryStatusRequestDescriptor.hashCode() + 779) * 29;
                return a = j.hashCode() + h;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                j.p(output);
            }

            @Override
            public final u0_2<QueryStatusRequest> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                return new QueryStatusRequestBuilder(parent);
            }

            public QueryStatusRequest(E_2.a_2 builder) {
                super(builder);
            }

            public static final class QueryStatusRequestBuilder extends E_2.a_2 implements k0_2 {
                @Override
                public final e0_2 a() {
                    QueryStatusRequest result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return QueryStatusRequest.DEFAULT_INSTANCE;
                }

                public QueryStatusRequestBuilder() {}

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.queryStatusRequestAccessors;
                    table.c(QueryStatusRequest.class, QueryStatusRequestBuilder.class);
                    return table;
                }

                @Override
                public final QueryStatusRequest d() {
                    QueryStatusRequest result = new QueryStatusRequest(this);
                    result.memoizedIsInitialized = -1;
                    O();
                    return result;
                }

                public final void mergeQueryStatusRequest(QueryStatusRequest other) {
                    if (other == QueryStatusRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    L(other.j);
                    Q();
                }

                public final void parseQueryStatusRequestFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0 && u().w(tag, input)) {
                                        continue;
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof QueryStatusRequest) {
                        mergeQueryStatusRequest((QueryStatusRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.queryStatusRequestDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof QueryStatusRequest) {
                        mergeQueryStatusRequest((QueryStatusRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseQueryStatusRequestFrom(input, registry);
                    return this;
                }

                public QueryStatusRequestBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class ModelNames extends E_2 implements k0_2 {
            public static final ModelNames DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public byte memoizedIsInitialized;
            public P_2 names_;

            static {
                C0_2.a(ModelNames.class.getName());
                DEFAULT_INSTANCE = new ModelNames();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            ModelNamesBuilder builder = ModelNames.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseModelNamesFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public ModelNames() {
                P_2 empty = P_2.j;
                memoizedIsInitialized = -1;
                names_ = empty;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.modelNamesAccessors;
                table.c(ModelNames.class, ModelNamesBuilder.class);
                return table;
            }

            @Override
            public final ModelNamesBuilder c() {
                ModelNamesBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelNamesBuilder();
                } else {
                    builder = new ModelNamesBuilder();
                    builder.mergeModelNames(this);
                }
                return builder;
            }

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
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                int dataSize = 0;
                for (int i = 0; i < names_.b.size(); i++) {
                    dataSize += E_2.D(names_.b.get(i));
                }
                int size = names_.b.size() + dataSize;
                return b = j.f() + size;
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int h = ControlMessages.modelNamesDescriptor.hashCode() + 779;
                int scaled = (names_.b.size() > 0 ? StorageSpaceValidator.combine(h, 37, 1, 53) + names_.hashCode() : h) * 29;
                return a = j.hashCode() + scaled;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                for (int i = 0; i < names_.b.size(); i++) {
                    E_2.L(output, 1, names_.b.get(i));
                }
                j.p(output);
            }

            @Override
            public final u0_2<ModelNames> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                ModelNamesBuilder builder = new ModelNamesBuilder(parent);
                builder.names_ = P_2.j;
                return builder;
            }

            public ModelNames(E_2.a_2 builder) {
                super(builder);
            }

            public static final class ModelNamesBuilder extends E_2.a_2 implements k0_2 {
                public int bitField0_;
                public P_2 names_;

                @Override
                public final e0_2 a() {
                    ModelNames result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return ModelNames.DEFAULT_INSTANCE;
                }

                public ModelNamesBuilder() {
                    names_ = P_2.j;
                }

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.modelNamesAccessors;
                    table.c(ModelNames.class, ModelNamesBuilder.class);
                    return table;
                }

                @Override
                public final ModelNames d() {
                    ModelNames result = new ModelNames(this);
                    result.names_ = P_2.j;
                    result.memoizedIsInitialized = -1;
                    int bits = bitField0_;
                    if (bits != 0 && (bits & 1) != 0) {
                        names_.Y();
                        result.names_ = names_;
                    }
                    O();
                    return result;
                }

                public final void ensureNamesIsMutable() {
                    if (!names_.a) {
                        names_ = new P_2(names_);
                    }
                    bitField0_ |= 1;
                }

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
                        Q();
                    }
                    L(other.j);
                    Q();
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                public final void parseModelNamesFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            String s = input.z();
                                            ensureNamesIsMutable();
                                            names_.add(s);
                                            continue;
                                        }
                                        if (u().w(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof ModelNames) {
                        mergeModelNames((ModelNames) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.modelNamesDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof ModelNames) {
                        mergeModelNames((ModelNames) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseModelNamesFrom(input, registry);
                    return this;
                }

                public ModelNamesBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public static final class UploadModelRequest extends E_2 implements k0_2 {
            public static final UploadModelRequest DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public volatile Object name_;
            public O2.g_2 content_;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(UploadModelRequest.class.getName());
                DEFAULT_INSTANCE = new UploadModelRequest();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            UploadModelRequestBuilder builder = UploadModelRequest.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseUploadModelRequestFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public UploadModelRequest() {
                name_ = "";
                O2.g_2.f_2 empty = (O2.g_2.f_2) (content_ = O2.g_2.b);
                memoizedIsInitialized = -1;
                name_ = "";
                content_ = empty;
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.uploadModelRequestAccessors;
                table.c(UploadModelRequest.class, UploadModelRequestBuilder.class);
                return table;
            }

            @Override
            public final UploadModelRequestBuilder c() {
                UploadModelRequestBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new UploadModelRequestBuilder();
                } else {
                    builder = new UploadModelRequestBuilder();
                    builder.mergeUploadModelRequest(this);
                }
                return builder;
            }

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
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (!E_2.I(name_)) {
                    size = E_2.C(1, name_);
                } else {
                    size = 0;
                }
                int total = !content_.isEmpty() ? size + O2.i_2.E(2, content_) : size;
                return b = j.f() + total;
            }

            public final String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((O2.g_2) ref).n();
                name_ = s;
                return s;
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int seed = HashSeeds.seed(ControlMessages.uploadModelRequestDescriptor, 779, 37, 1, 53);
                int h1 = ((getName().hashCode() + seed) * 37 + 2) * 53;
                int scaled = (content_.hashCode() + h1) * 29;
                return a = j.hashCode() + scaled;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                if (!E_2.I(name_)) {
                    E_2.L(output, 1, name_);
                }
                if (!content_.isEmpty()) {
                    output.e0(2, content_);
                }
                j.p(output);
            }

            @Override
            public final u0_2<UploadModelRequest> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                UploadModelRequestBuilder builder = new UploadModelRequestBuilder(parent);
                builder.name_ = "";
                builder.content_ = O2.g_2.b;
                return builder;
            }

            public UploadModelRequest(E_2.a_2 builder) {
                super(builder);
            }

            public static final class UploadModelRequestBuilder extends E_2.a_2 implements k0_2 {
                public int bitField0_;
                public Object name_;
                public O2.g_2 content_;

                @Override
                public final e0_2 a() {
                    UploadModelRequest result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final e0_2 b() {
                    return UploadModelRequest.DEFAULT_INSTANCE;
                }

                public UploadModelRequestBuilder() {
                    name_ = "";
                    content_ = O2.g_2.b;
                }

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.uploadModelRequestAccessors;
                    table.c(UploadModelRequest.class, UploadModelRequestBuilder.class);
                    return table;
                }

                @Override
                public final UploadModelRequest d() {
                    UploadModelRequest result = new UploadModelRequest(this);
                    result.name_ = "";
                    result.content_ = O2.g_2.b;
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
                    O();
                    return result;
                }

                public final void mergeUploadModelRequest(UploadModelRequest other) {
                    if (other == UploadModelRequest.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (!other.getName().isEmpty()) {
                        name_ = other.name_;
                        bitField0_ |= 1;
                        Q();
                    }
                    O2.g_2 content = other.content_;
                    if (content != O2.g_2.b) {
                        content.getClass();
                        content_ = content;
                        bitField0_ |= 2;
                        Q();
                    }
                    L(other.j);
                    Q();
                }

                public final void parseUploadModelRequestFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            name_ = input.z();
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            content_ = input.i();
                                            bitField0_ |= 2;
                                            continue;
                                        }
                                        if (u().w(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof UploadModelRequest) {
                        mergeUploadModelRequest((UploadModelRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.uploadModelRequestDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof UploadModelRequest) {
                        mergeUploadModelRequest((UploadModelRequest) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseUploadModelRequestFrom(input, registry);
                    return this;
                }

                public UploadModelRequestBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }

        public enum RestoreRequest implements z0_2 {
            UNKNOWN_RESTORE_REQ(0),
            DELETE_ALL_DATA_FILES(1),
            DELETE_ALL_DATA_FILES_AND_RESTORE_SETTINGS(2),
            UNRECOGNIZED(-1);

            public final int value;

            static {
                C0_2.a(RestoreRequest.class.getName());
                values();
            }

            RestoreRequest(int value) {
                this.value = value;
            }

            @Override
            public final int a() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }
        }

        public static final class ModelEntry extends E_2 implements k0_2 {
            public static final ModelEntry DEFAULT_INSTANCE;
            public static final O2.c_2 PARSER;
            public volatile Object name_;
            public volatile Object content_;
            public byte memoizedIsInitialized;

            static {
                C0_2.a(ModelEntry.class.getName());
                DEFAULT_INSTANCE = new ModelEntry();
                PARSER = new O2.c_2() {
                    @Override
                    public final Object b(O2.h_2 input, v_2 registry) {
                        try {
                            ModelEntryBuilder builder = ModelEntry.DEFAULT_INSTANCE.c();
                            try {
                                if (false) {
                                    throw (K_2) null;
                                }
                                builder.parseModelEntryFrom(input, registry);
                            } catch (K_2 e) {
                                builder.d();
                                throw e;
                            } catch (N0_2 e) {
                                K_2 wrapped = e.a();
                                builder.d();
                                throw wrapped;
                            } catch (IOException e) {
                                K_2 wrapped = new K_2(e.getMessage(), e);
                                builder.d();
                                throw wrapped;
                            }
                            return builder.d();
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
            public final e0_2 b() {
                return DEFAULT_INSTANCE;
            }

            public ModelEntry() {
                name_ = "";
                content_ = "";
                memoizedIsInitialized = -1;
                name_ = "";
                content_ = "";
            }

            @Override
            public final E_2.f_2 G() {
                E_2.f_2 table = ControlMessages.modelEntryAccessors;
                table.c(ModelEntry.class, ModelEntryBuilder.class);
                return table;
            }

            public final String getContent() {
                Object ref = content_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((O2.g_2) ref).n();
                content_ = s;
                return s;
            }

            @Override
            public final ModelEntryBuilder c() {
                ModelEntryBuilder builder;
                if (this == DEFAULT_INSTANCE) {
                    builder = new ModelEntryBuilder();
                } else {
                    builder = new ModelEntryBuilder();
                    builder.mergeModelEntry(this);
                }
                return builder;
            }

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
                if (!j.equals(other.j)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int f() {
                int memoized = b;
                if (memoized != -1) {
                    return memoized;
                }
                int size;
                if (!E_2.I(name_)) {
                    size = E_2.C(1, name_);
                } else {
                    size = 0;
                }
                int total = !E_2.I(content_) ? size + E_2.C(2, content_) : size;
                return b = j.f() + total;
            }

            public final String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((O2.g_2) ref).n();
                name_ = s;
                return s;
            }

            @Override
            public final int hashCode() {
                int memoized = a;
                if (memoized != 0) {
                    return memoized;
                }
                int seed = HashSeeds.seed(ControlMessages.modelEntryDescriptor, 779, 37, 1, 53);
                int h1 = ((getName().hashCode() + seed) * 37 + 2) * 53;
                int scaled = (getContent().hashCode() + h1) * 29;
                return a = j.hashCode() + scaled;
            }

            @Override
            public final e0_2.a_2 i() {
                return DEFAULT_INSTANCE.c();
            }

            @Override
            public final void p(O2.i_2 output) throws O2.i_2.b_2 {
                if (!E_2.I(name_)) {
                    E_2.L(output, 1, name_);
                }
                if (!E_2.I(content_)) {
                    E_2.L(output, 2, content_);
                }
                j.p(output);
            }

            @Override
            public final u0_2<ModelEntry> r() {
                return PARSER;
            }

            @Override
            public final boolean s() {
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
            public final e0_2.a_2 z(O2.a_2.b_2 parent) {
                ModelEntryBuilder builder = new ModelEntryBuilder(parent);
                builder.name_ = "";
                builder.content_ = "";
                return builder;
            }

            public ModelEntry(E_2.a_2 builder) {
                super(builder);
            }

            public static final class ModelEntryBuilder extends E_2.a_2 implements k0_2 {
                public int bitField0_;
                public Object name_;
                public Object content_;

                @Override
                public final e0_2 b() {
                    return ModelEntry.DEFAULT_INSTANCE;
                }

                public ModelEntryBuilder() {
                    name_ = "";
                    content_ = "";
                }

                @Override
                public final E_2.f_2 H() {
                    E_2.f_2 table = ControlMessages.modelEntryAccessors;
                    table.c(ModelEntry.class, ModelEntryBuilder.class);
                    return table;
                }

                @Override
                public final ModelEntry a() {
                    ModelEntry result = d();
                    if (!result.s()) {
                        throw O2.a_2.a_3.A(result);
                    }
                    return result;
                }

                @Override
                public final ModelEntry d() {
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
                    O();
                    return result;
                }

                public final void mergeModelEntry(ModelEntry other) {
                    if (other == ModelEntry.DEFAULT_INSTANCE) {
                        return;
                    }
                    if (!other.getName().isEmpty()) {
                        name_ = other.name_;
                        bitField0_ |= 1;
                        Q();
                    }
                    if (!other.getContent().isEmpty()) {
                        content_ = other.content_;
                        bitField0_ |= 2;
                        Q();
                    }
                    L(other.j);
                    Q();
                }

                @Override
                public final h0_2.a_2 V0(O2.h_2 input, v_2 registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                public final void parseModelEntryFrom(O2.h_2 input, v_2 registry) {
                    try {
                        registry.getClass();
                        boolean done = false;
                        while (!done) {
                            try {
                                try {
                                    if (false) {
                                        throw (K_2) null;
                                    }
                                    int tag = input.A();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            name_ = input.z();
                                            bitField0_ |= 1;
                                            continue;
                                        }
                                        if (tag == 18) {
                                            content_ = input.z();
                                            bitField0_ |= 2;
                                            continue;
                                        }
                                        if (u().w(tag, input)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (K_2 invalid) {
                                    throw invalid.g();
                                }
                            } catch (Throwable error) {
                                Q();
                                throw error;
                            }
                        }
                        Q();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }

                @Override
                public final e0_2.a_2 j0(e0_2 other) {
                    if (other instanceof ModelEntry) {
                        mergeModelEntry((ModelEntry) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final o_2.a_2 q() {
                    return ControlMessages.modelEntryDescriptor;
                }

                @Override
                public final boolean s() {
                    return true;
                }

                @Override
                public final O2.a_2.a_3 v_3(O2.h_2 input, v_2 registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                @Override
                public final O2.a_2.a_3 w_4(e0_2 other) {
                    if (other instanceof ModelEntry) {
                        mergeModelEntry((ModelEntry) other);
                    } else {
                        super.w_4(other);
                    }
                    return this;
                }

                @Override
                public final O2.b_2.a_2 x(O2.h_2 input, v_2 registry) {
                    parseModelEntryFrom(input, registry);
                    return this;
                }

                public ModelEntryBuilder(O2.a_2.b_2 parent) {
                    super(parent);
                }

                private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
        }
    }
}
