package data.model.remote2;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import l00.g0_2;
import l00.h_2;
import l00.m1_2;
import l00.p0_2;

@h00.g_2
public final class WorkoutStartRequest {
   public static final TaskStartedRequestCompanion Companion = new TaskStartedRequestCompanion();
   public final boolean isStarted;
   public final int assignmentId;

   /**
    * isStarted is always true through this constructor. Only the serializer path can produce
    * false.
    */
   public WorkoutStartRequest(int assignmentId) {
      this.isStarted = true;
      this.assignmentId = assignmentId;
   }

   // Used by the serializer; both fields are required.
   @tw.c_2
   public WorkoutStartRequest(int seen0, boolean isStarted, int assignmentId) {
      // Bit 0 is is_started and bit 1 is assignment_id. If assignment_id is missing, seen is 1,
      // and 1 & 3 ≠ 3, so this branch runs.
      if (3 != (seen0 & 3)) {
         a.a_2.o(seen0, 3, WorkoutStartRequest.TaskStartedRequestSerializer.descriptor);
         // If o returns, throw null raises a NullPointerException, so no instance is built with a
         // field missing.
         throw null;
      } else {
         this.isStarted = isStarted;
         this.assignmentId = assignmentId;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WorkoutStartRequest)) {
         return false;
      } else {
         WorkoutStartRequest that = (WorkoutStartRequest)other;
         if (this.isStarted != that.isStarted) {
            return false;
         } else {
            return this.assignmentId == that.assignmentId;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: isStarted true (hash 1231) and assignmentId 7 give 1231 * 31 + 7 = 38168.
      return Boolean.hashCode(this.isStarted) * 31 + Integer.hashCode(this.assignmentId);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("TaskStartedRequest(isStarted=");
      builder.append(this.isStarted).append(", assignmentId=");
      return builder.append(this.assignmentId).append(')').toString();
   }

   @tw.c_2
   public static final class TaskStartedRequestSerializer implements g0_2 {
      public static final WorkoutStartRequest.TaskStartedRequestSerializer INSTANCE;
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         WorkoutStartRequest.TaskStartedRequestSerializer serializer = new WorkoutStartRequest.TaskStartedRequestSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.norvorio.programenginesdk.data.model.remote.TaskStartedRequest", serializer, 2);
         // Serial names are snake_case while the fields are camelCase. Index 0 is is_started and
         // index 1 is assignment_id, and deserialize and serialize use those indexes.
         serialDescriptor.b("is_started", false);
         serialDescriptor.b("assignment_id", false);
         descriptor = serialDescriptor;
      }

      @Override
      public h00.c_2<?>[] childSerializers() {
         return new h00.c_2[]{h_2.a, p0_2.a};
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
         boolean isStarted = false;
         int assignmentId = 0;

         while(readMore) {
            int index = input.F(serialDesc);
            // -1 ends the loop. A repeated field overwrites its earlier value and keeps its bit
            // set.
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     // Any index beyond the two declared fields is rejected here rather than
                     // skipped.
                     throw new UnknownFieldException(index);
                  }

                  assignmentId = input.C(serialDesc, 1);
                  seen |= 2;
               } else {
                  isStarted = input.g(serialDesc, 0);
                  seen |= 1;
               }
            } else {
               readMore = false;
            }
         }

         input.d(serialDesc);
         return new WorkoutStartRequest(seen, isStarted, assignmentId);
      }

      @Override
      public void serialize(k00.e_2 encoder, Object value) {
         WorkoutStartRequest request = (WorkoutStartRequest) value;
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         k00.c_2 output = encoder.c(serialDesc);
         // Both fields are written every time, false and zero included.
         output.u(serialDesc, 0, request.isStarted);
         output.o(1, request.assignmentId, serialDesc);
         output.d(serialDesc);
      }
   }

   public static final class TaskStartedRequestCompanion {
      public final h00.c_2<WorkoutStartRequest> serializer() {
         return WorkoutStartRequest.TaskStartedRequestSerializer.INSTANCE;
      }
   }
}
