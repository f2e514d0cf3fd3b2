package data.model.remote2;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import l00.g0_2;
import l00.h_2;
import l00.m1_2;
import l00.p0_2;

@h00.g_2
public final class CompleteWorkoutRequest {
   public static final WorkoutCompleteRequestCompanion Companion = new WorkoutCompleteRequestCompanion();
   public final boolean isCompleted;
   public final boolean isManuallyCompleted;
   public final int assignmentId;
   public final boolean isStarted;

   /**
    * The parameter order (assignmentId, isCompleted, isStarted) differs from the field order.
    * isManuallyCompleted is always true through this constructor, and only the serializer path can
    * set it false.
    */
   public CompleteWorkoutRequest(int assignmentId, boolean isCompleted, boolean isStarted) {
      this.isCompleted = isCompleted;
      this.isManuallyCompleted = true;
      this.assignmentId = assignmentId;
      this.isStarted = isStarted;
   }

   // Used by the serializer; all four fields are required.
   @tw.c_2
   public CompleteWorkoutRequest(int seen, boolean isCompleted, boolean isManuallyCompleted, int assignmentId, boolean isStarted) {
      // Bits 0 to 3 are is_completed, is_manually_completed, assignment_id and is_started. If only
      // is_started is missing, seen is 7, and 7 & 15 ≠ 15, so this branch runs.
      if (15 != (seen & 15)) {
         a.a_2.o(seen, 15, CompleteWorkoutRequest.WorkoutCompleteRequestSerializer.descriptor);
         // If o returns, throw null raises a NullPointerException, so no instance is built with a
         // field missing.
         throw null;
      } else {
         this.isCompleted = isCompleted;
         this.isManuallyCompleted = isManuallyCompleted;
         this.assignmentId = assignmentId;
         this.isStarted = isStarted;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompleteWorkoutRequest)) {
         return false;
      } else {
         CompleteWorkoutRequest that = (CompleteWorkoutRequest)other;
         if (this.isCompleted != that.isCompleted) {
            return false;
         } else if (this.isManuallyCompleted != that.isManuallyCompleted) {
            return false;
         } else if (this.assignmentId != that.assignmentId) {
            return false;
         } else {
            return this.isStarted == that.isStarted;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: all flags true and assignmentId 0 give ((1231 * 31 + 1231) * 31 + 0) * 31 + 1231
      // = 37856943. A large assignmentId wraps silently in int arithmetic.
      return ((Boolean.hashCode(this.isCompleted) * 31 + Boolean.hashCode(this.isManuallyCompleted)) * 31 + Integer.hashCode(this.assignmentId)) * 31 + Boolean.hashCode(this.isStarted);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("WorkoutCompleteRequest(isCompleted=");
      builder.append(this.isCompleted).append(", isManuallyCompleted=").append(this.isManuallyCompleted).append(", assignmentId=").append(this.assignmentId).append(", isStarted=");
      return builder.append(this.isStarted).append(')').toString();
   }

   @tw.c_2
   public static final class WorkoutCompleteRequestSerializer implements g0_2 {
      public static final CompleteWorkoutRequest.WorkoutCompleteRequestSerializer INSTANCE;
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         CompleteWorkoutRequest.WorkoutCompleteRequestSerializer serializer = new CompleteWorkoutRequest.WorkoutCompleteRequestSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.norvorio.programenginesdk.data.model.remote.WorkoutCompleteRequest", serializer, 4);
         // Element order fixes indexes 0 to 3 for childSerializers, the deserialize branches and
         // serialize. Reordering one without the others mixes up the fields.
         serialDescriptor.b("is_completed", false);
         serialDescriptor.b("is_manually_completed", false);
         serialDescriptor.b("assignment_id", false);
         serialDescriptor.b("is_started", false);
         descriptor = serialDescriptor;
      }

      @Override
      public h00.c_2<?>[] childSerializers() {
         return new h00.c_2[]{h_2.a, h_2.a, p0_2.a, h_2.a};
      }

      @Override
      public j00.e_2 getDescriptor() {
         return descriptor;
      }

      @Override
      public h00.c_2<?>[] typeParametersSerializers() {
         return m1_2.a;
      }

      @Override
      public Object deserialize(k00.d_2 decoder) {
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         k00.b_2 input = decoder.c(serialDesc);
         input.x();
         boolean readMore = true;
         // Bit mask of the fields read so far
         int seen = 0;
         boolean isCompleted = false;
         boolean isManuallyCompleted = false;
         int assignmentId = 0;
         boolean isStarted = false;

         while(readMore) {
            int index = input.F(serialDesc);
            // -1 ends the loop. A repeated field overwrites its earlier value and keeps its bit
            // set.
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        if (index != 3) {
                           // Any index beyond the four declared fields is rejected here rather
                           // than skipped.
                           throw new UnknownFieldException(index);
                        }

                        isStarted = input.g(serialDesc, 3);
                        seen |= 8;
                     } else {
                        assignmentId = input.C(serialDesc, 2);
                        seen |= 4;
                     }
                  } else {
                     isManuallyCompleted = input.g(serialDesc, 1);
                     seen |= 2;
                  }
               } else {
                  isCompleted = input.g(serialDesc, 0);
                  seen |= 1;
               }
            } else {
               readMore = false;
            }
         }

         input.d(serialDesc);
         return new CompleteWorkoutRequest(seen, isCompleted, isManuallyCompleted, assignmentId, isStarted);
      }

      @Override
      public void serialize(k00.e_2 encoder, Object value) {
         CompleteWorkoutRequest request = (CompleteWorkoutRequest) value;
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         k00.c_2 output = encoder.c(serialDesc);
         // All four fields are written every time, in index order, matching the descriptor.
         output.u(serialDesc, 0, request.isCompleted);
         output.u(serialDesc, 1, request.isManuallyCompleted);
         output.o(2, request.assignmentId, serialDesc);
         output.u(serialDesc, 3, request.isStarted);
         output.d(serialDesc);
      }
   }

   public static final class WorkoutCompleteRequestCompanion {
      public final h00.c_2<CompleteWorkoutRequest> serializer() {
         return CompleteWorkoutRequest.WorkoutCompleteRequestSerializer.INSTANCE;
      }
   }
}
