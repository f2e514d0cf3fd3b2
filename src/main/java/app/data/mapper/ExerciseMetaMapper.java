package app.data.mapper;

import app.workout2.RemoteConfig;
import app.workout2.ThemeConfig;

import content.ConfigResponse;
import content.ThemeResponse;

import java.util.ArrayList;

import localization.LocalizationEntry;

import themes.ThemeMapper;

public final class ExerciseMetaMapper implements Mapper<ConfigResponse, RemoteConfig> {

  public final Mapper<ThemeResponse, ThemeConfig> difficultyMapper;

  public ExerciseMetaMapper(ThemeMapper difficultyMapper) {
    super();
    this.difficultyMapper = difficultyMapper;
  }

  @Override
  public final RemoteConfig transform(ConfigResponse input) {

    // The theme is passed through as-is, and how null is handled is up to the theme mapper.
    var level = difficultyMapper.transform(input.theme);

    var languages = new ArrayList<LocalizationEntry>();
    // localizations must not be null, or this line throws.
    var localizations = input.localizations.entrySet();

    for (var entry : localizations) {

      var key = entry.getKey();
      var value = entry.getValue();

      languages.add(new LocalizationEntry(
          key,
          value.text,
          value.hint,
          value.minLength,
          value.maxLength,
          value.minValue,
          value.maxValue
      ));
    }

    var languageList = kotlin.collections.d_2.E0(languages);
    // The fields are set after construction rather than through the constructor.
    var config = new RemoteConfig(0);
    config.theme = level;
    config.extras = input.extras;
    config.localizations = languageList;
    return config;
  }
}
