/*
 * Collects the business ErrorCode values produced by an operation. Callers add errors and then
 * check hasErrors, and the copy constructor starts from another response's errors.
 */
package be.elririx.ehealth.etee.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Encapsulates response related data, such as business errors, to be given after executing an operation.
 */
public class Response implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so hasErrors is false until add or addAll is called.
	 */
	private List<ErrorCode> businessErrors = new ArrayList<ErrorCode>();

	public Response()
	{

	}

	public Response(ErrorCode errorCode)
	{
		add(errorCode);
	}

	/**
	 * Copies the other response's error entries into this instance's own list, so later additions
	 * to either list do not show in the other.
	 */
	public Response(Response response)
	{
		addAll(response.getBusinessErrors());
	}

	/**
	 * Returns the live list, so callers can change this response's errors through it.
	 */
	public final List<ErrorCode> getBusinessErrors()
	{
		return businessErrors;
	}

	public boolean hasErrors()
	{
		return !getBusinessErrors().isEmpty();
	}

	public void add(ErrorCode errorCode)
	{
		this.businessErrors.add(errorCode);
	}

	public void addAll(List<ErrorCode> errorCode)
	{
		this.businessErrors.addAll(errorCode);
	}

	@Override
	public String toString()
	{

		ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

		// Joins error names with ", " inside brackets, so errors named A and B give "[A, B]" and
		// an empty list gives "[]".
		StringBuilder errors = new StringBuilder("[");

		for (Iterator<ErrorCode> iterator = getBusinessErrors().iterator(); iterator.hasNext();)
		{
			ErrorCode error = iterator.next();
			errors.append(error.getName());
			if (iterator.hasNext())
			{
				errors.append(", ");
			}
		}
		errors.append("]");
		toStringBuilder.append("businessErrors", errors.toString());
		return toStringBuilder.toString();
	}
}
