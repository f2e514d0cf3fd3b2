/*
 * Adapts a Kotlin one-argument function to the mapper and throwing-function interfaces. apply
 * passes the input straight to the function and casts the result to ExerciseSet, so any other
 * result type throws ClassCastException.
 */
package app.workout.ui;

import com.quanebex.userapp.modules.oblania.ExerciseSet;

import app.callback.ThrowingFunction;

import kotlin.jvm.functions.Function1;

import mapping.MappingContract;

public final class ExerciseSetMapper implements MappingContract.Mapper, ThrowingFunction {
    public final Function1 mapper;

    public ExerciseSetMapper(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object input) {
        return (ExerciseSet) mapper.invoke(input);
    }
}
