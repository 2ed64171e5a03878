/*
 * Keeps the most recent Resource passed to invoke in a private field, replacing whatever was
 * stored before.
 */
package messagethread

import resource.Resource

class RemoveDocumentAttachmentCoroutine {

    private var result: Resource<Any>? = null

    suspend operator fun invoke(resource: Resource<Any>) {
        this.result = resource
        if (resource is Resource.Success) {
            resource.data
        }
        if (resource is Resource.Error) {
            resource.data
        }
    }
}
