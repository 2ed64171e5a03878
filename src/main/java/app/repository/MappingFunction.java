/*
 * Adapts the repository's mapper to an androidx Function: each applied value is cast to Response,
 * handed to the repository's mapper, and the mapper's result is returned unchanged.
 */
package app.repository;

import app.network.Response;

import kotlin.jvm.internal.Intrinsics;

import androidx.arch.core.util.Function;

public final class MappingFunction implements Function {
    public final MessagesThreadRepository repository;

    public MappingFunction(MessagesThreadRepository messagesThreadRepository) {
        this.repository = messagesThreadRepository;
    }

    @Override
    public final Object apply(Object obj) {
        MessagesThreadRepository messagesThreadRepository = this.repository;
        Response response = (Response) obj;
        Intrinsics.checkNotNullParameter(messagesThreadRepository, "this$0");
        return messagesThreadRepository.mapper.map(response);
    }
}
