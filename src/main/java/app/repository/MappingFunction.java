package app.repository;

import app.network.Response;

import kotlin.jvm.internal.Intrinsics;

import m.a_2;

/**
 * Passes each network Response to the repository's mapper. The input is cast, so anything other
 * than a Response throws ClassCastException.
 */
public final class MappingFunction implements a_2 {
    public final MessagesThreadRepository repository;

    public MappingFunction(MessagesThreadRepository messagesThreadRepository) {
        this.repository = messagesThreadRepository;
    }

    @Override
    public final Object a(Object obj) {
        MessagesThreadRepository messagesThreadRepository = this.repository;
        Response response = (Response) obj;
        Intrinsics.checkNotNullParameter(messagesThreadRepository, "this$0");
        return messagesThreadRepository.mapper.map(response);
    }
}
