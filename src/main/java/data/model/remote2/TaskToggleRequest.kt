package data.model.remote2;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import l00.g0_2;
import l00.h_2;
import l00.m1_2;

@h00.g_2
public final class TaskToggleRequest {
   public static final TaskUpdateRequestCompanion Companion = new TaskUpdateRequestCompanion();
   public final boolean isCompleted;

   public TaskToggleRequest(boolean completed) {
      this.isCompleted = completed;
   }

   // Used by the serializer; the field is required.
   @tw.c_2
   public TaskToggleRequest(int seen1, boolean completed) {
      // Only bit 0 is used. seen is 1 once is_completed has been read, and otherwise 0, which
      // sends decoding into this branch.
      if (1 != (seen1 & 1)) {
         a.a_2.o(seen1, 1, TaskToggleRequest.TaskUpdateRequestSerializer.descriptor);
         // If o returns, throw null raises a NullPointerException, so no instance is built without
         // the field.
         throw null;
      } else {
         this.isCompleted = completed;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TaskToggleRequest)) {
         return false;
      } else {
         return this.isCompleted == ((TaskToggleRequest)other).isCompleted;
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false.
      return Boolean.hashCode(this.isCompleted);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("TaskUpdateRequest(completed=");
      return builder.append(this.isCompleted).append(')').toString();
   }

   @tw.c_2
   public static final class TaskUpdateRequestSerializer implements g0_2 {
      public static final TaskToggleRequest.TaskUpdateRequestSerializer INSTANCE;
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         TaskToggleRequest.TaskUpdateRequestSerializer serializer = new TaskToggleRequest.TaskUpdateRequestSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.norvorio.programenginesdk.data.model.remote.TaskUpdateRequest", serializer, 1);
         // This is the only element, at index 0. deserialize rejects every other index.
         serialDescriptor.b("is_completed", false);
         descriptor = serialDescriptor;
      }

      @Override
      public h00.c_2<?>[] childSerializers() {
         return new h00.c_2[]{h_2.a};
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

         while(readMore) {
            int index = input.F(serialDesc);
            // -1 ends the loop. A repeated is_completed keeps the last value read.
            if (index != -1) {
               if (index != 0) {
                  // Index 0 is the only known field, so any other index throws.
                  throw new UnknownFieldException(index);
               }

               isCompleted = input.g(serialDesc, 0);
               seen |= 1;
            } else {
               readMore = false;
            }
         }

         input.d(serialDesc);
         return new TaskToggleRequest(seen, isCompleted);
      }

      @Override
      public void serialize(k00.e_2 encoder, Object value) {
         TaskToggleRequest request = (TaskToggleRequest) value;
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         k00.c_2 output = encoder.c(serialDesc);
         // The field is written every time, false included.
         output.u(serialDesc, 0, request.isCompleted);
         output.d(serialDesc);
      }
   }

   public static final class TaskUpdateRequestCompanion {
      public final h00.c_2<TaskToggleRequest> serializer() {
         return TaskToggleRequest.TaskUpdateRequestSerializer.INSTANCE;
      }
   }
}
