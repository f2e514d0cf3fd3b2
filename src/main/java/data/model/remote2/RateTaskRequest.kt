package data.model.remote2;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import l00.a0_2;
import l00.g0_2;
import l00.m1_2;
import l00.p0_2;

@h00.g_2
public final class RateTaskRequest {
   public static final TaskRateRequestCompanion Companion = new TaskRateRequestCompanion();
   public final int rating;
   public final double difficulty;

   public RateTaskRequest(int rating, double difficulty) {
      this.rating = rating;
      this.difficulty = difficulty;
   }

   // Used by the serializer; both fields are required.
   @tw.c_2
   public RateTaskRequest(int seen1, int r, double d) {
      // Bit 0 is rating and bit 1 is difficulty. If only rating was read, seen is 1, and 1 & 3 = 1
      // ≠ 3, so this branch runs.
      if (3 != (seen1 & 3)) {
         a.a_2.o(seen1, 3, RateTaskRequest.TaskRateRequestSerializer.descriptor);
         // If o returns, throw null raises a NullPointerException, so no instance is built with a
         // field missing.
         throw null;
      } else {
         this.rating = r;
         this.difficulty = d;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RateTaskRequest)) {
         return false;
      } else {
         RateTaskRequest that = (RateTaskRequest)other;
         if (this.rating != that.rating) {
            return false;
         } else {
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Double.hashCode.
            return Double.compare(this.difficulty, that.difficulty) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: rating 4 and difficulty 0.0 give 4 * 31 + 0 = 124.
      return Integer.hashCode(this.rating) * 31 + Double.hashCode(this.difficulty);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("TaskRateRequest(rating=");
      builder.append(this.rating).append(", difficulty=").append(this.difficulty).append(')');
      return builder.toString();
   }

   @tw.c_2
   public static final class TaskRateRequestSerializer implements g0_2 {
      public static final RateTaskRequest.TaskRateRequestSerializer INSTANCE;
      public static final PluginGeneratedSerialDescriptor descriptor;

      static {
         RateTaskRequest.TaskRateRequestSerializer serializer = new RateTaskRequest.TaskRateRequestSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.norvorio.programenginesdk.data.model.remote.TaskRateRequest", serializer, 2);
         // Element order fixes the indexes: rating is 0 and difficulty is 1. childSerializers,
         // deserialize and serialize all rely on this order.
         serialDescriptor.b("rating", false);
         serialDescriptor.b("difficulty", false);
         descriptor = serialDescriptor;
      }

      @Override
      public h00.c_2<?>[] childSerializers() {
         return new h00.c_2[]{p0_2.a, a0_2.a};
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
         int rating = 0;
         double difficulty = 0.0D;

         while(readMore) {
            int index = input.F(serialDesc);
            // -1 ends the loop. A repeated index overwrites the earlier value and leaves its bit
            // set.
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     // Any index beyond the two declared fields is rejected here rather than
                     // skipped.
                     throw new UnknownFieldException(index);
                  }

                  difficulty = input.q(serialDesc, 1);
                  seen |= 2;
               } else {
                  rating = input.C(serialDesc, 0);
                  seen |= 1;
               }
            } else {
               readMore = false;
            }
         }

         input.d(serialDesc);
         return new RateTaskRequest(seen, rating, difficulty);
      }

      @Override
      public void serialize(k00.e_2 encoder, Object value) {
         RateTaskRequest request = (RateTaskRequest) value;
         PluginGeneratedSerialDescriptor serialDesc = descriptor;
         k00.c_2 output = encoder.c(serialDesc);
         // Both fields are written every time, in index order.
         output.o(0, request.rating, serialDesc);
         output.v(serialDesc, 1, request.difficulty);
         output.d(serialDesc);
      }
   }

   public static final class TaskRateRequestCompanion {
      public final h00.c_2<RateTaskRequest> serializer() {
         return RateTaskRequest.TaskRateRequestSerializer.INSTANCE;
      }
   }
}
