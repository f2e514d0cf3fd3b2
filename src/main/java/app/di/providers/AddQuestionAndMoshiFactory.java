/*
 * Supplies two objects for dependency injection: an AddQuestionViewModel wrapping the given posts
 * repository, and a Moshi instance that can read and write the app's enum and java.time types. The
 * two methods share no state.
 */
package app.di.providers;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import com.quanebex.userapp.hilt.NetworkModule;
import com.quanebex.userapp.modules.api.apiservice.AttendeeDTO;
import com.quanebex.userapp.modules.api.apiservice.MemberType;
import com.quanebex.userapp.shared.network.AttendeeStatusAdapter;
import com.quanebex.userapp.shared.network.InstantAdapter;
import com.quanebex.userapp.shared.network.LocalDateAdapter;
import com.quanebex.userapp.shared.network.MemberTypeAdapter;
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter;
import com.norvorio.community.data.repository.PostsRepository;
import com.norvorio.community.search.AddQuestionViewModel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;

public final class AddQuestionAndMoshiFactory {
  public static AddQuestionViewModel newInstance(PostsRepository repository) {
    return new AddQuestionViewModel(repository);
  }

  public static Moshi provideMoshi(NetworkModule module) {
    // Throws NullPointerException if the module is null; nothing else is read from it.
    module.getClass();
    Moshi.Builder builder = new Moshi.Builder();
    // Each adapter is wrapped with nullSafe, so a JSON null becomes a Java null, and back, without
    // reaching the adapter itself.
    builder.add(MemberType.class, new MemberTypeAdapter().nullSafe());
    builder.add(AttendeeDTO.Status.class, new AttendeeStatusAdapter().nullSafe());
    builder.add(LocalDate.class, new LocalDateAdapter().nullSafe());
    builder.add(Instant.class, new InstantAdapter().nullSafe());
    builder.add(OffsetDateTime.class, new OffsetDateTimeAdapter().nullSafe());
    // Added last so the reflective Kotlin factory is consulted only after the type-specific
    // adapters above.
    builder.addLast(new KotlinJsonAdapterFactory());
    return builder.build();
  }
}
