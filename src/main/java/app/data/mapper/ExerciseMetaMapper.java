/*
 * Converts a configs response into an SdkConfigs. Colors go through the injected mapper, each font
 * map entry becomes an SdkFonts keyed by the map key, and translations pass through unchanged. The
 * result is created with null arguments and then filled by its three setters.
 */
package app.data.mapper;

import app.workout2.SdkColors;
import app.workout2.SdkConfigs;

import data.model.remote2.ConfigsColorsResponse;
import data.model.remote2.PeConfigsResponse;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import sdk.theme.SdkFonts;

import themes.ThemeMapper;

public final class ExerciseMetaMapper implements Mapper<PeConfigsResponse, SdkConfigs> {

  public final Mapper<ConfigsColorsResponse, SdkColors> difficultyMapper;

  /**
   * The ThemeMapper is stored under the Mapper interface, so it must map ConfigsColorsResponse to
   * SdkColors.
   */
  public ExerciseMetaMapper(ThemeMapper difficultyMapper) {
    super();
    this.difficultyMapper = difficultyMapper;
  }

  @Override
  public final SdkConfigs transform(PeConfigsResponse input) {

    var level = difficultyMapper.transform(input.getColors());

    var languages = new ArrayList<SdkFonts>();
    // fonts must not be null, or this line throws.
    var localizations = input.getFonts().entrySet();

    // One SdkFonts is added per map entry, in the map's iteration order, so an empty map gives an
    // empty font list.
    for (var entry : localizations) {

      var key = entry.getKey();
      var value = entry.getValue();

      languages.add(new SdkFonts(
          key,
          value.getFamily(),
          value.getStyle(),
          value.getSize(),
          value.getWeight(),
          value.getLineHeight(),
          value.getLetterSpacing()
      ));
    }

    var languageList = CollectionsKt.toList(languages);
    var config = new SdkConfigs(null, null, null);
    config.setSdkColors(level);
    config.setSdkTranslations(input.getTranslations());
    config.setSdkFonts(languageList);
    return config;
  }
}
