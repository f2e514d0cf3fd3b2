/*
 * Shows body-composition scan results. The screen has a title with the latest reading's date, a
 * chart of one chosen stat across all readings, and a list of the latest value of every stat. The
 * view-model overload gathers the unit system, the selected stat and the readings, and passes them
 * with onChangeCompStat to the stateless overload. Tapping any stat row calls onChangeCompStat
 * with that stat, and the view model's selected stat then decides which series the chart plots.
 * bodyCompItem formats each row's value and unit.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.evolt.components.Chart
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import me.FormatUtils
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun EvoltScanResultScreen(
  model: EvoltScanResultViewModel,
  scanResultHeader: @Composable () -> Unit = {},
) {

  // collectAsState turns the units flow into Compose state, read on each recomposition.
  val measureUnits = model.measureUnits.collectAsState().value
  // Reading .value here subscribes this composition to selectedStat, so picking another stat
  // recomposes the screen with the new chart series.
  val selectedStat = model.selectedStat.value
  // Read as a plain list, not collected state, so it is whatever list the view model holds when
  // this recomposes.
  val bodyCompositions = model.bodyCompositions

  // Computed once for the lifetime of this composition.
  val isMetric = remember { measureUnits == MeasureUnitsType.METRIC }

  // Arguments are positional and follow the stateless signature: stat, change handler, readings,
  // unit flag and header.
  EvoltScanResultScreen(
    selectedStat,
    model::onChangeCompStat,
    bodyCompositions,
    isMetric,
    scanResultHeader
  )
}

/**
 * Stateless overload. With every default it shows WEIGHT selected, no chart, an empty title and a
 * dash in each row. Mass rows get the pounds label because isMetric defaults to false.
 */
@Composable
fun EvoltScanResultScreen(
  stat: CompStat = CompStat.WEIGHT,
  onChangeCompStat: (CompStat) -> Unit = {},
  bodyCompositions: List<BodyComposition> = listOf(),
  isMetric: Boolean = false,
  scanResultHeader: @Composable () -> Unit = {},
) {

  // The rows show only the newest reading; with an empty list every row falls back to "-".
  val lastComposition = bodyCompositions.lastOrNull()

  // The title takes the last reading's createdDateTime through toZonedDateTime. With no readings
  // the chain yields null and the title is an empty string.
  UserAppScaffold(topBar = {
    userAppTopAppBar(navigationIcon = { scanResultHeader() }, title = {
      val createdDateTime = bodyCompositions.lastOrNull()?.createdDateTime
      val parsedDate = createdDateTime?.toZonedDateTime()
      val formattedDate = parsedDate?.let {
        // dd pads the day to two digits, MMMM spells out the month, and ofPattern without a locale
        // uses the default locale for the month name.
        DateTimeFormatter.ofPattern("MMMM dd, yyyy").format(it)
      } ?: ""

      Text(formattedDate)
    })
  }, backgroundColor = LocalExtendedColors.current.screenBackground) {
    // The column fills the screen on the theme background and is padded for the navigation bar.
    // The chart's weight(1f) gives it whatever height the header and stat rows leave.
    Column(Modifier
      .fillMaxSize()
      .background(MaterialTheme.colors.background)
      .navigationBarsPadding()) {
      // A single point gives no line, and minMax would pair the same timestamp with itself; with
      // zero or one reading only the stats list renders.
      if (bodyCompositions.size > 1) { // Only show chart when we have more than 1 reading.
        Chart(
          list = bodyCompositions.map {
            // The when is exhaustive over CompStat, so adding a stat fails compilation here until
            // it gets a series.
            when (stat) {
              // Mass stats go through FormatUtils.convertToPounds with isMetric, the same call the
              // rows below use, so the chart and the list show matching numbers.
              CompStat.WEIGHT -> FormatUtils.convertToPounds(it.weightKg, isMetric)
              CompStat.SKELETAL_MUSCLE_MASS -> FormatUtils.convertToPounds(
                it.skeletalMuscleMassKg,
                isMetric
              )

              CompStat.BODY_FAT_MASS -> FormatUtils.convertToPounds(it.bodyFatMassKg, isMetric)
              // Percentage and BWI score are unitless, so they bypass the pound conversion used
              // for every mass-based stat.
              CompStat.BODY_FAT_PERCENTAGE -> it.bodyFatPercentage.toFloat()
              CompStat.TOTAL_BODY_WATER -> FormatUtils.convertToPounds(
                it.totalBodyWaterKg,
                isMetric
              )

              CompStat.VISCERAL_FAT_MASS -> FormatUtils.convertToPounds(
                it.visceralFatMassKg,
                isMetric
              )

              CompStat.BWI_SCORE -> it.bwiScore.toFloat()
            }
          },
          p = Pair(
            bodyCompositions.first().createdDateTime,
            bodyCompositions.last().createdDateTime
          ),
          stat = stat,
          modifier = Modifier
            .weight(1f)
            .padding(currentAppDimens().spacing.contentPadding)
        )
        regularDivider()
      }

      // Uppercasing with Locale.ROOT keeps the header from changing under locale-specific case
      // rules.
      Text(
        text = stringResource(R.string.evolt_stats).uppercase(Locale.ROOT),
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = currentAppDimens().spacing.itemSpacing),
        color = LocalExtendedColors.current.secondaryText
      )

      regularDivider()

      Column(modifier = Modifier.padding(horizontal = currentAppDimens().spacing.contentPadding)) {
        // Inside with, this is the nullable last reading, which is why every field access is
        // guarded with ?.
        with(lastComposition) {
          // Mass rows pass isMetric so bodyCompItem picks the kilogram or pound label. With no
          // reading the value is null and the row shows a dash followed by that label.
          bodyCompItem(
            onChangeCompStat,
            CompStat.WEIGHT,
            this?.weightKg?.let { FormatUtils.convertToPounds(it, isMetric) },
            isMetric
          )

          regularDivider()

          bodyCompItem(
            onChangeCompStat,
            CompStat.SKELETAL_MUSCLE_MASS,
            this?.skeletalMuscleMassKg?.let { FormatUtils.convertToPounds(it, isMetric) },
            isMetric
          )

          regularDivider()

          bodyCompItem(
            onChangeCompStat,
            CompStat.BODY_FAT_MASS,
            this?.bodyFatMassKg?.let { FormatUtils.convertToPounds(it, isMetric) },
            isMetric
          )

          regularDivider()

          // An explicit unit overrides isMetric, so this row always shows the percent symbol
          // whatever the unit system.
          bodyCompItem(
            onChangeCompStat,
            CompStat.BODY_FAT_PERCENTAGE,
            this?.bodyFatPercentage,
            null,
            stringResource(R.string.percent_symbol)
          )

          regularDivider()

          bodyCompItem(
            onChangeCompStat,
            CompStat.TOTAL_BODY_WATER,
            this?.totalBodyWaterKg?.let { FormatUtils.convertToPounds(it, isMetric) },
            isMetric
          )

          regularDivider()

          bodyCompItem(
            onChangeCompStat,
            CompStat.VISCERAL_FAT_MASS,
            this?.visceralFatMassKg?.let { FormatUtils.convertToPounds(it, isMetric) },
            isMetric
          )

          regularDivider()

          // Passing neither unit nor isMetric leaves the unit empty, so the score shows as a bare
          // number.
          bodyCompItem(onChangeCompStat, CompStat.BWI_SCORE, this?.bwiScore?.toFloat())
        }
      }

      regularDivider()

      Text(
        text = stringResource(R.string.evolt_tap_stat),
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = currentAppDimens().spacing.itemSpacing,
            end = currentAppDimens().spacing.itemSpacing,
            bottom = currentAppDimens().spacing.itemSpacing
          ),
        style = MaterialTheme.typography.caption,
        color = LocalExtendedColors.current.secondaryText
      )
    }
  }
}

/**
 * Draws one full-width row with the stat's title at the start and its value at the end, pushed
 * apart by SpaceBetween. A tap reports stat through onChangeCompStat. A given unit takes priority
 * over isMetric, and the value is printed through FormatUtils.oneDecimalFormat.
 */
@Composable
fun bodyCompItem(
  onChangeCompStat: (CompStat) -> Unit,
  stat: CompStat,
  value: Float?,
  isMetric: Boolean? = null,
  unit: String? = null
) {
  // A null isMetric means the value has no unit; true selects the kilogram label and false the
  // pound label.
  val unitFormat = unit ?: when (isMetric) {
    true -> stringResource(R.string.units_kilograms_abbrev)
    false -> stringResource(R.string.units_pounds_abbrev)
    else -> ""
  }

  // Builds "value unit", e.g. 72.5 with the kilogram label becomes "72.5 kg" assuming that
  // abbreviation, and a null value with no unit becomes "-". The space is added only when a unit
  // exists, so unitless values have no trailing space.
  val valueFormat =
    "${value?.let { FormatUtils.oneDecimalFormat.format(it) } ?: ("-")}${if (unitFormat.isNotBlank()) (" ".plus(unitFormat)) else ("")}"

  // clickable comes after padding, so the tap area is the row's content width, without the
  // horizontal padding.
  Row(
    Modifier
      .fillMaxWidth()
      .padding(horizontal = currentAppDimens().spacing.itemSpacing)
      .clickable(onClick = { onChangeCompStat(stat) }),
    horizontalArrangement = Arrangement.SpaceBetween
  ) {
    // stat.title is passed to stringResource, so each CompStat carries a string resource id for
    // its label.
    Text(stringResource(stat.title))
    Text(valueFormat, color = LocalExtendedColors.current.secondaryText)
  }
}
