package app.di.providers;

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

public final class AddQuestionAndMoshiFactory implements gu.b_2 {
  public static AddQuestionViewModel newInstance(PostsRepository repository) {
    return new AddQuestionViewModel(repository);
  }

  /**
   * Builds the shared Moshi instance with the app's custom type adapters.
   */
  public static com.squareup.moshi.l_2 provideMoshi(NetworkModule module) {
    module.getClass();
    com.squareup.moshi.l_2.a_2 builder = new com.squareup.moshi.l_2.a_2();
    // nullSafe wraps each adapter so JSON null maps to Java null without reaching the adapter.
    builder.b(MemberType.class, new MemberTypeAdapter().nullSafe());
    builder.b(AttendeeDTO.Status.class, new AttendeeStatusAdapter().nullSafe());
    builder.a(fe.a_2.a);
    builder.b(LocalDate.class, new LocalDateAdapter().nullSafe());
    builder.b(Instant.class, new InstantAdapter().nullSafe());
    builder.b(OffsetDateTime.class, new OffsetDateTimeAdapter().nullSafe());
    // This factory is registered last, after the explicit type adapters.
    builder.c(new bt.b_2());
    return new com.squareup.moshi.l_2(builder);
  }
}
