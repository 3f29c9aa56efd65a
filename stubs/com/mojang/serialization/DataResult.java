// Stand-in for DataFixerUpper's DataResult: a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class DataResult<R> {
    private final Optional<R> result;
    private final Optional<PartialResult<R>> error;

    private DataResult(Optional<R> result, Optional<PartialResult<R>> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), Optional.empty());
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty(), Optional.of(new PartialResult<>(message, Optional.empty())));
    }

    /** An error that still carries what could be made of the input. */
    public static <R> DataResult<R> error(String message, R partialResult) {
        return new DataResult<>(Optional.empty(), Optional.of(new PartialResult<>(message, Optional.of(partialResult))));
    }

    /** The value when this is a success. */
    public Optional<R> result() {
        return result;
    }

    /** The error when this is not a success. */
    public Optional<PartialResult<R>> error() {
        return error;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        if (result.isPresent()) {
            return success(function.apply(result.get()));
        }
        return new DataResult<>(Optional.empty(), Optional.of(error.get().map(function)));
    }

    /** Chains another step; an error's partial value still goes through it, and the messages add up. */
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        if (result.isPresent()) {
            return function.apply(result.get());
        }
        PartialResult<R> e = error.get();
        if (e.partialResult.isEmpty()) {
            return error(e.message);
        }
        DataResult<T> next = function.apply(e.partialResult.get());
        if (next.result.isPresent()) {
            return error(e.message, next.result.get());
        }
        PartialResult<T> nextError = next.error.get();
        return new DataResult<>(Optional.empty(), Optional.of(new PartialResult<>(e.message + "; " + nextError.message, nextError.partialResult)));
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        if (result.isPresent()) {
            return this;
        }
        return new DataResult<>(Optional.empty(), Optional.of(new PartialResult<>(function.apply(error.get().message), error.get().partialResult)));
    }

    /** An error message and what could be made of the input despite it. */
    public static final class PartialResult<R> {
        private final String message;
        private final Optional<R> partialResult;

        PartialResult(String message, Optional<R> partialResult) {
            this.message = message;
            this.partialResult = partialResult;
        }

        public String message() {
            return message;
        }

        public Optional<R> partialResult() {
            return partialResult;
        }

        public <R2> PartialResult<R2> map(Function<? super R, ? extends R2> function) {
            return new PartialResult<>(message, partialResult.map(function));
        }
    }
}
